package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.n;

/**
 * 会员信息
 */
public interface MemberModel extends IModel {

  /**
   * 用户信息获取
   */
  void getMemberInfo4(Context context, long userId,
      n<BaseResponse<List<MemberInfo>>> subscriber);
}
