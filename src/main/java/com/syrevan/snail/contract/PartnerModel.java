package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PartnerApplyResponse;

import io.reactivex.Observer;

/**
 * Partner application calls. The presenter takes no layout argument, so the layout value is chosen
 * by the implementation.
 */
public interface PartnerModel extends IModel {

  /**
   * 获取代理商申请信息
   * @param id    用户ID
   * @param token 令牌
   */
  void fetchPartnerApply(Context context, long id, String token, int layout, Observer<BaseResponse<PartnerApplyResponse>> subscriber);

  /**
   * 提交代理商申请
   * @param id    用户ID
   * @param token 令牌
   */
  void submitPartnerApply(Context context, long id, String token, int layout, Observer<BaseResponse> subscriber);
}
