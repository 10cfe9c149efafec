/*
 * Declares two model requests, for insurance companies by type and insurance id and for a notice
 * by type and company id, each delivered to an RxJava Observer.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.Notice;

import io.reactivex.Observer;

import java.util.List;

public interface CompanyModel extends IModel {
    void getCompanies2(Context context, int type, int insuranceId, Observer<BaseResponse<List<InsuranceCompany>>> observer);

    void getNotice2(Context context, int type, int companyId, Observer<BaseResponse<Notice>> observer);
}
