/*
 * Error callbacks for the insurance screens. Most take the throwable together with a value typed
 * like the matching response, so the view can react per request.
 */
package com.syrevan.snail.insurance.third;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public interface InsuranceView extends IView {

    void onAmountsError(Throwable throwable, InsuranceAmount data);

    void onBrandsError(Throwable throwable, List<MotorBrand> data);

    void onCompaniesError(Throwable throwable, List<InsuranceCompany> data);

    /**
     * The only callback keyed by an operation code and a message instead of a typed payload.
     */
    void onErrorWithCode(int operation, Throwable throwable, String msg);

    void onLevelError(Throwable throwable, InsuranceLevel data);

    void onModelsError(Throwable throwable, List<MotorModel> data);

    void onNoticeError(Throwable throwable, Notice data);

    void onUploadError(Throwable throwable, String data);

    void onOrderAddError(Throwable throwable, Integer data);

    void onOutTimeError(Throwable throwable, String data);

    /**
     * Receives the order id, not response data, so the view knows which payment failed.
     */
    void onOrderPayError(Throwable throwable, int orderId);

    void onOrderStatusError(Throwable throwable, Integer data);
}
