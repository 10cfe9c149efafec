/*
 * Implements the city model by wrapping the insurance service's open-cities call in
 * BaseModel.request and subscribing the caller's observer.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCity;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class CityModelImpl extends BaseModel implements CityModel {
    @Override
    public void getOpenCities2(Context context, int type, Observer<BaseResponse<List<InsuranceCity>>> observer) {
        // The int goes to the service unchanged; the interface names it cityId while this method
        // and the presenter name it type.
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getOpenCities(type)).subscribe(observer);
    }
}
