package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.ManualResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * 说明书
 */

public interface ManualModel extends IModel {

  /**
   * 加载使用说明书
   */
  void getManuals2(Context context, Observer<BaseResponse<List<ManualResponse>>> subscriber);
}
