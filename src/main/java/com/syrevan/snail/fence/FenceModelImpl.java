/*
 * Implements FenceModel by sending each add, update or delete through the RetrofitClient user
 * service for the given context, wrapped by BaseModel.request, and subscribing the caller's
 * observer. It makes the same service calls as FenceListModel, under the names this package's
 * FenceModel declares.
 */
package com.syrevan.snail.fence;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

public class FenceModelImpl extends BaseModel implements FenceModel {

  @Override
  public void updateFence2(Context context, FenceUpdate info, Observer<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().updateFence(info)).subscribe(observer);
  }

  @Override
  public void addFence2(Context context, FenceAdd info, Observer<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().addFence(info)).subscribe(observer);
  }

  @Override
  public void deleteFence2(Context context, int id, Observer<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().deleteFence(id)).subscribe(observer);
  }
}
