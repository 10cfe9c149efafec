/*
 * Model contract that fetches a single LaunchInfo, wrapped in BaseResponse, into an Rx Observer.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.LaunchInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public interface LaunchModel extends IModel {
    void queryLaunchInfo(Context context, Observer<BaseResponse<LaunchInfo>> observer);
}
