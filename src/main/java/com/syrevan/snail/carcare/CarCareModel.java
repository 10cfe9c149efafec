package com.syrevan.snail.carcare;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.CareModel;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.n;

import java.util.List;

/**
 * Each call builds a request from the user service and subscribes the given observer to it.
 */
public class CarCareModel extends BaseModel implements CareModel {


    @Override
    public void deleteCareUser(Context context, int carId, String mobile, n<? super BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getUserService().deleteCareCarUser(carId, mobile)).a(observer);
    }

    @Override
    public void sendCareSms(Context context, int carId, String mobile, n<? super BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getUserService().sendCareSMS(carId, mobile)).a(observer);
    }

    @Override
    public void queryCareCars(Context context, int carId, n<BaseResponse<List<CarCareResponse>>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().getCarCareUserByCarId(carId)).a(observer);
    }
}
