/*
 * Declares the network calls for the insurance application flow: levels, notices, companies,
 * deadlines, vehicle brands and models, price amounts, file upload, ordering, payment and order
 * status. Every method takes a Context and an RxJava Observer and returns nothing, so each result
 * arrives only through the observer as a BaseResponse of the matching type.
 */
package com.syrevan.snail.insurance.third;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.model.response.data.PayType;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;

public interface InsuranceModel extends IModel {
    void getInsuranceLevel(Context context, int provinceId, Observer<BaseResponse<InsuranceLevel>> observer);

    void uploadFile(Context context, File file, Observer<BaseResponse<String>> observer);

    void payOrder(Context context, int orderId, Observer<BaseResponse<String>> observer);

    /**
     * The status comes back as an Integer, keyed by the order id that addOrder produced.
     */
    void getOrderStatus(Context context, int orderId, Observer<BaseResponse<Integer>> observer);

    /**
     * The new order's id arrives as an Integer, and payOrder and getOrderStatus take it.
     */
    void addOrder(Context context, InsuranceInfo info, Observer<BaseResponse<Integer>> observer);

    void getPayType(Context context, Observer<BaseResponse<PayType>> observer);

    void getNotice(Context context, int provinceId, Observer<BaseResponse<Notice>> observer);

    void getCompanies(Context context, int provinceId, Observer<BaseResponse<List<InsuranceCompany>>> observer);

    void getOutTime(Context context, int provinceId, Observer<BaseResponse<String>> observer);

    /**
     * The car id is a String, while the company and old-car flag are ints, passed on as given.
     */
    void getAmounts(Context context, String carId, int companyId, int oldCar, Observer<BaseResponse<InsuranceAmount>> observer);

    void getBrands(Context context, Observer<BaseResponse<List<MotorBrand>>> observer);

    /**
     * Same result type as getNotice, but narrowed by both province and company.
     */
    void getNoticeByPair(Context context, int provinceId, int companyId, Observer<BaseResponse<Notice>> observer);

    void getModels(Context context, String brandId, Observer<BaseResponse<List<MotorModel>>> observer);
}
