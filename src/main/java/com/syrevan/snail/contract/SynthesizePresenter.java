package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 续航综合查询
 */

public interface SynthesizePresenter extends IPresenter<SynthesizeModel, SynthesizeView> {

  /**
   * 获得续航综合查询信息
   */
  void getUserRecommend(String imei);

  /**
   * 查询用户购买记录
   */
  void queryBuyRecords(String imei);
}
