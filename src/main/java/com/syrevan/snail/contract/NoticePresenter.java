package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 通知通告
 */

public interface NoticePresenter extends IPresenter<NoticeModel, NoticeView> {

  /**
   * 获取通告列表
   */
  void getNoticeList();

  /**
   * 签到通告
   */
  void checkIn(long noticeId);
}
