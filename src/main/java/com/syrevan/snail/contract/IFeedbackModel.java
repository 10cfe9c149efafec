package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.FeedbackRequest;
import com.syrevan.snail.model.response.BaseResponse;

import java.io.File;

import io.reactivex.Observer;

/**
 * 意见反馈
 */

public interface IFeedbackModel extends IModel {

  /**
   * 提交意见
   *
   * @param request 意见反馈
   */
  void submitFeedback(Context context, FeedbackRequest request, Observer<BaseResponse> subscriber);

  /**
   * 上传图片
   *
   * @param file 图片文件
   */
  void uploadImage(Context context, File file, Observer<BaseResponse<String>> subscriber);
}
