/*
 * Declares the data calls behind the safeguard screen: the notice for a company and the insurance
 * companies for a region, each delivering a BaseResponse to a caller-supplied RxJava Observer.
 */
package com.syrevan.snail.insurance.safeguard;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public interface SafeguardModel extends IModel {

    void requestNotice(Context context, int companyId, io.reactivex.Observer<BaseResponse<Notice>> observer);

    void requestCompanies(Context context, int regionId, io.reactivex.Observer<BaseResponse<List<InsuranceCompany2>>> observer);

}
