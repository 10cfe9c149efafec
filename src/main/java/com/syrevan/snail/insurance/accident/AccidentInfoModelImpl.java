/*
 * Implements both info requests the same way. It takes the insurance service from the
 * RetrofitClient instance for the given Context, passes the business type straight through, wraps
 * the call with the inherited request and subscribes the caller's Observer. Nothing is cached or
 * kept between calls.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public class AccidentInfoModelImpl extends BaseModel implements AccidentInfoModel {

    @Override
    public void requestNotice(Context context, int businessType, io.reactivex.Observer<BaseResponse<Notice>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getNotice(businessType)).subscribe(callback);
    }

    @Override
    public void requestCompanies(Context context, int businessType, io.reactivex.Observer<BaseResponse<List<InsuranceCompany2>>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getAccidentCompanies(businessType)
        ).subscribe(callback);
    }
}
