/*
 * Partner-application presenter contract; unlike PartnerModel's methods, these calls take no
 * layout, Context or Observer.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface PartnerPresenter extends IPresenter<PartnerModel, PartnerView> {

  /**
   * 获取代理商申请信息
   */
  void fetchPartnerApply(long id, String token);

  /**
   * 提交代理商申请信息
   */
  void submitPartnerApply(long id, String token);
}
