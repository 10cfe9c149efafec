package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 说明书
 */

public interface ManualPresenter extends IPresenter<ManualModel, ManualView> {

  /**
   * 加载使用说明书
   */
  void getManuals();

}
