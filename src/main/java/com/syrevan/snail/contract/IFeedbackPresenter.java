package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.FeedbackRequest;

import java.io.File;

/**
 * 意见反馈
 */

public interface IFeedbackPresenter extends IPresenter<IFeedbackModel, FeedbackView> {

  /**
   * 提交意见
   *
   * @param request 意见反馈
   */
  void submitFeedback(FeedbackRequest request);

  /**
   * 上传图片
   *
   * @param file 图片文件
   */
  void uploadImage(File file);
}
