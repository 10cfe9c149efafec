package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * 通知通告
 */

public interface NoticeModel extends IModel {

  /**
   * 获取通告列表
   */
  void getNoticeList2(Context context, Observer<BaseResponse<List<NoticeInfo>>> subscriber);

  /**
   * 签到通告
   */
  void checkIn2(Context context, long userId, Observer<BaseResponse> subscriber);

}
