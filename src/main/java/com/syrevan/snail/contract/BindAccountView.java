/*
 * View contract reporting the bind outcome as success or failure, each with a message string.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;

public interface BindAccountView extends IView {

    void showSuccess(String error);
    void showFailure(String error);
}
