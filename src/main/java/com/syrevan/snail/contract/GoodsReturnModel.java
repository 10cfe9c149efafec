package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.GoodsReturnRecord;
import com.syrevan.snail.model.request.GoodsReturnRequest;
import com.syrevan.snail.model.response.BaseResponse;

import java.io.File;
import java.util.List;

import io.reactivex.Observer;

/**
 * 出货归还
 */

public interface GoodsReturnModel extends IModel {

  /**
   * 上传图片
   */
  void uploadImage(Context context, File file, Observer<BaseResponse<String>> subscriber);

  /**
   * 提交出货归还
   */
  void submitGoodsReturn(Context context, GoodsReturnRequest request, Observer<BaseResponse> subscriber);

  /**
   * 获取出货归还列表
   */
  void getGoodsReturnList(Context context, long userId,
      Observer<BaseResponse<List<GoodsReturnRecord>>> subscriber);
}
