/*
 * View contract that learns only whether the submission succeeded.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;

public interface ViolationView extends IView {
    void showSubmitResult(boolean success);
}
