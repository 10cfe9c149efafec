package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;

/**
 * 佣金提现
 */

public interface WithdrawView extends IView {

  /**
   * 显示错误
   */
  void showError(Throwable e);
}
