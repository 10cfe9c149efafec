/*
 * Declares the data calls for the accident-insurance info screen: fetching a notice and the list
 * of supported insurance companies. Each call is keyed by an int business type, and its result
 * goes to the caller's RxJava Observer.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public interface AccidentInfoModel extends IModel {

    /**
     * 读取通知
     *
     * @param businessType 业务类型
     */
    void requestNotice(Context context, int businessType, io.reactivex.Observer<BaseResponse<Notice>> callback);

    /**
     * 查询支持的保险公司
     *
     * @param businessType 业务类型
     */
    void requestCompanies(Context context, int businessType, io.reactivex.Observer<BaseResponse<List<InsuranceCompany2>>> callback);
}
