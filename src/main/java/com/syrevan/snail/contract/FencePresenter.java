/*
 * Fence presenter contract typed to FenceModel and FenceView; calls carry no Context or Observer.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceUpdate;

/**
 * 电子围栏
 */

public interface FencePresenter extends IPresenter<FenceModel, FenceView> {

  /**
   * 添加电子围栏
   */
  void addFence(FenceAdd fenceAdd);

  /**
   * Requests the fence list for the given tuid.
   */
  void getFenceList(int tuid);

  /**
   * 删除电子围栏
   */
  void deleteFence(int fenceId);

  /**
   * 编辑电子围栏
   */
  void updateFence(FenceUpdate fenceUpdate);
}
