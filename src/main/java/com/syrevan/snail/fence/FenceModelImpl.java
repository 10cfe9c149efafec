package com.syrevan.snail.fence;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.n;

/**
 * Each method wraps a user-service call with request() and hands the observer to the result. The
 * context selects the RetrofitClient instance. The caller sees results only through the observer.
 */
public class FenceModelImpl extends BaseModel implements FenceModel {

  @Override
  public void updateFence2(Context context, FenceUpdate info, n<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().updateFence(info)).a(observer);
  }

  @Override
  public void addFence2(Context context, FenceAdd info, n<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().addFence(info)).a(observer);
  }

  @Override
  public void deleteFence2(Context context, int id, n<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().deleteFence(id)).a(observer);
  }
}
