/*
 * Supplies the fence list, delete, update and add calls of the contract FenceModel. Each one
 * builds a user-service request for the given context, wraps it with BaseModel.request and
 * subscribes the caller's observer. Nothing is returned, so callers get results only through the
 * observer they pass.
 */
package com.syrevan.snail.fence;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.contract.FenceModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class FenceListModel extends BaseModel implements FenceModel {

  /**
   * The list request is keyed by carId alone.
   */
  @Override
  public void getFenceList(Context context, int carId, Observer<BaseResponse<List<FenceResponse>>>
      observer) {
    request(RetrofitClient.getInstance(context).getUserService().getFenceList(carId)).subscribe
        (observer);
  }

  @Override
  public void deleteFence(Context context, int fenceId, Observer<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().deleteFence(fenceId))
        .subscribe(observer);
  }

  @Override
  public void updateFence(Context context, FenceUpdate info, Observer<? super
      BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().updateFence(info)).subscribe
        (observer);
  }

  @Override
  public void addFence(Context context, FenceAdd info, Observer<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getUserService().addFence(info)).subscribe
        (observer);
  }
}
