/*
 * Declares the fence add, update and delete actions that a presenter offers an AlarmFenceView,
 * backed by FenceModel.
 */
package com.syrevan.snail.fence;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceUpdate;

public interface AlarmFencePresenter extends IPresenter<FenceModel, AlarmFenceView> {

  void addFence(FenceAdd fence);

  void updateFence(FenceUpdate fence);

  void deleteFence(int id);
}
