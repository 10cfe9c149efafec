package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.WithdrawInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

/**
 * 佣金提现
 */

public interface WithdrawModel extends IModel {

  /**
   * 提交提现申请
   */
  void submitWithdraw(Context context, WithdrawInfo withdrawInfo, Observer<BaseResponse> subscriber);
}
