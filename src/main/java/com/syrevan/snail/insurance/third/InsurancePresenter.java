/*
 * Lists the actions the insurance screens ask for: lookups, ordering, payment, status checks and
 * file upload, each taking plain values without Context or observers. release is declared for
 * tearing down the presenter.
 */
package com.syrevan.snail.insurance.third;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;

import java.io.File;

public interface InsurancePresenter extends IPresenter<InsuranceModel, InsuranceView> {
    void getAmounts(String carId, int companyId, int oldCar);
    void getBrands();
    void getCompanies(int provinceId);
    void getModels(String brandId);
    void getNotice(int provinceId);
    void getNotice(int provinceId, int companyId);
    void getOutTime(int provinceId);
    void orderAdd(InsuranceInfo info);
    void orderPay(int orderId);
    void getAmountLevel(int provinceId);
    void getOrderStatus(int orderId);
    /**
     * Unlike the model's upload, this also takes a car type.
     */
    void uploadFile(int carType, File file);
    void release();
}
