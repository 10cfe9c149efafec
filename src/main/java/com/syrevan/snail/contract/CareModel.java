/*
 * Model contract behind CareCarPresenter: a list query by user id, plus delete and SMS calls keyed
 * by car id and phone. The delete and SMS observers accept any supertype of BaseResponse, so a raw
 * BaseResponse observer fits.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface CareModel extends IModel{
    void queryCareCars(Context context, int userId, Observer<BaseResponse<List<CarCareResponse>>> response);
    void deleteCareUser(Context context, int carId, String phone,Observer<? super BaseResponse> response);
    void sendCareSms(Context mContext, int carId, String userPhone, Observer<? super BaseResponse> observer);
}
