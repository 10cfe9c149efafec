/*
 * Declares the model contract for fetching the list of open insurance cities; results reach the
 * caller only through the supplied RxJava observer.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCity;

import io.reactivex.Observer;

import java.util.List;

public interface CityModel extends IModel {
    void getOpenCities2(Context context, int cityId, Observer<BaseResponse<List<InsuranceCity>>> observer);
}
