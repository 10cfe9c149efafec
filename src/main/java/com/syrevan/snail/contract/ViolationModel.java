/*
 * Model contract that submits one ViolationInfo and reports through an Rx Observer of a raw
 * BaseResponse.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.request.data.ViolationInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public interface ViolationModel extends IModel {
    void submitViolation(Context context, ViolationInfo violationInfo, Observer<BaseResponse> observer);
}
