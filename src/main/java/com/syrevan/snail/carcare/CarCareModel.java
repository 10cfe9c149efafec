/*
 * Makes the three network calls for the vehicle-care feature through the Retrofit user service:
 * delete a follower, send an invitation SMS, and list followers by car id. Each call is passed
 * through BaseModel.request and then subscribed with the caller's observer, which receives the
 * result.
 */
package com.syrevan.snail.carcare;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.CareModel;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class CarCareModel extends BaseModel implements CareModel {


    @Override
    public void deleteCareUser(Context context, int carId, String mobile, Observer<? super BaseResponse> observer) {
        // The context is only used to obtain the RetrofitClient instance.
        request(RetrofitClient.getInstance(context).getUserService().deleteCareCarUser(carId, mobile)).subscribe(observer);
    }

    @Override
    public void sendCareSms(Context context, int carId, String mobile, Observer<? super BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getUserService().sendCareSMS(carId, mobile)).subscribe(observer);
    }

    @Override
    public void queryCareCars(Context context, int carId, Observer<BaseResponse<List<CarCareResponse>>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().getCarCareUserByCarId(carId)).subscribe(observer);
    }
}
