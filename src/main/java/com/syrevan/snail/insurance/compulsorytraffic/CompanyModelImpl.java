/*
 * Implements the company model with two insurance-service requests, a paged company list and a
 * notice lookup. Each request is wrapped by BaseModel.request and subscribed with the caller's
 * observer.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class CompanyModelImpl extends BaseModel implements CompanyModel {
    @Override
    public void getCompanies2(Context context, int page, int pageSize,
                              Observer<BaseResponse<List<InsuranceCompany>>> observer) {
        // page and pageSize are passed to the service unchanged; no range checks are made here.
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getCompanies(page, pageSize)).subscribe(observer);
    }

    @Override
    public void getNotice2(Context context, int type, int appType,
                           Observer<BaseResponse<Notice>> observer) {
        // type and appType go to the service unchanged and select which notice is returned.
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getNotice(type, appType)).subscribe(observer);
    }
}
