package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * 会员信息
 */
public interface MemberModel extends IModel {

  /**
   * 用户信息获取
   */
  void queryMemberInfo(Context context, long userId,
      Observer<BaseResponse<List<MemberInfo>>> subscriber);
}
