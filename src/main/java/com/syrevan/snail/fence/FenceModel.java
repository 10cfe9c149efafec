/*
 * Declares the add, update and delete fence calls used by AlarmFencePresenterImpl; each reports
 * only through the observer it is given, which receives a BaseResponse.
 */
package com.syrevan.snail.fence;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public interface FenceModel extends IModel {

  void updateFence2(Context context, FenceUpdate info, Observer<? super BaseResponse> fenceInfos);

  void addFence2(Context context, FenceAdd info, Observer<? super BaseResponse> fenceInfos);

  void deleteFence2(Context context, int id, Observer<? super BaseResponse> fenceInfos);

}
