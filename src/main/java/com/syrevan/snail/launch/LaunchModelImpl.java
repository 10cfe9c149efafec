/*
 * Fetches launch info by passing the app service's getLaunch call through BaseModel.request and
 * subscribing the caller's observer, so the response or error goes straight to the presenter.
 */
package com.syrevan.snail.launch;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.LaunchModel;
import com.syrevan.snail.model.LaunchInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public class LaunchModelImpl extends BaseModel implements LaunchModel {
    @Override
    public void queryLaunchInfo(Context context, Observer<BaseResponse<LaunchInfo>> observer) {
        request(RetrofitClient.getInstance(context).getAppService().getLaunch()).subscribe(observer);
    }
}
