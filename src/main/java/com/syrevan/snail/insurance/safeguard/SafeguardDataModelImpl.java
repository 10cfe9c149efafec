/*
 * Issues the two read requests behind the safeguard info screen: the notice for an insurance id,
 * and the list of safeguard companies. Both are built from the insurance service of the
 * RetrofitClient instance for the given context. Each call is passed through the inherited
 * request(...) and then subscribed with the caller's observer, which receives the result.
 */
package com.syrevan.snail.insurance.safeguard;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.net.http.RetrofitClient;

import java.util.List;

public class SafeguardDataModelImpl extends BaseModel implements SafeguardModel {

    @Override
    public void requestNotice(Context context, int insuranceId, io.reactivex.Observer<BaseResponse<Notice>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getNotice(insuranceId)).subscribe(callback);
    }

    @Override
    public void requestCompanies(Context context, int insuranceId, io.reactivex.Observer<BaseResponse<List<InsuranceCompany2>>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getSafeguardCompanies()).subscribe(callback);
    }
}
