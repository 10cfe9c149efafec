/*
 * Declares the insurance data calls: fetching the insurance list and opening the channel. Each
 * reports to the given Observer, and the channel call uses a raw BaseResponse because its callers
 * read no payload.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Insurance;

import io.reactivex.Observer;

import java.util.List;

public interface InsuranceModel extends IModel {

    void getInsuranceList(Context context, Observer<BaseResponse<List<Insurance>>> lifecycleObserver);

    void channelOpen2(Context context, Observer<BaseResponse> lifecycleObserver);
}
