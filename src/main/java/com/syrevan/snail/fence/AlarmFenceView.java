/*
 * Receives one submit outcome: null for success, otherwise the error.
 */
package com.syrevan.snail.fence;

import com.syrevan.snail.base.mvp.IView;

public interface AlarmFenceView extends IView {

  void onSubmitResult(Throwable error);
}
