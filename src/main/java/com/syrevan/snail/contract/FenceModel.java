package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * 电子围栏
 */

public interface FenceModel extends IModel {

  /**
   * 添加电子围栏
   */
  void addFence(Context context, FenceAdd fenceAdd, Observer<? super BaseResponse> subscriber);

  /**
   * 电子围栏列表
   */
  void getFenceList(Context context, int id, Observer<BaseResponse<List<FenceResponse>>> subscriber);

  /**
   * 删除电子围栏
   */
  void deleteFence(Context context, int id, Observer<? super BaseResponse> subscriber);

  /**
   * 编辑电子围栏
   */
  void updateFence(Context context, FenceUpdate fenceUpdate, Observer<? super BaseResponse> subscriber);
}
