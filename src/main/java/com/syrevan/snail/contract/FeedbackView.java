package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;

/**
 * 意见反馈
 */

public interface FeedbackView extends IView {

  /**
   * 显示提交错误
   */
  void showError(Throwable e);

  /**
   * 显示上传错误
   */
  void showUploadError(String message, Throwable e);
}
