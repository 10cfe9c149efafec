/*
 * Implements both insurance calls. Each takes the insurance service from
 * RetrofitClient.getInstance(context), wraps the call with BaseModel.request and subscribes the
 * caller's observer, which receives both success and failure.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Insurance;

import io.reactivex.Observer;

import java.util.List;

public class InsuranceModelImpl extends BaseModel implements InsuranceModel {

    @Override
    public void getInsuranceList(Context context, Observer<BaseResponse<List<Insurance>>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context)
                .getInsuranceService()
                .getList())
        .subscribe(lifecycleObserver);
    }

    @Override
    public void channelOpen2(Context context, Observer<BaseResponse> lifecycleObserver) {
        // Beyond the Context, no user or org id is passed to channelOpen.
        request(RetrofitClient.getInstance(context)
                .getInsuranceService()
                .channelOpen())
        .subscribe(lifecycleObserver);
    }
}
