package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.Notice;

import io.reactivex.n;

import java.util.List;

/**
 * Requests insurance companies and a company's notice; results go to the given RxJava observer.
 */
public interface CompanyModel extends IModel {
    void requestCompanies(Context context, int type, int insuranceId, n<BaseResponse<List<InsuranceCompany>>> observer);

    /**
     * Unlike the single-type notice request, this one also takes the company id.
     */
    void requestNotice(Context context, int type, int companyId, n<BaseResponse<Notice>> observer);
}
