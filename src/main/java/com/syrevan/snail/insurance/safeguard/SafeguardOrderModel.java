/*
 * Model contract for the safeguard order flow: uploading a file by path, adding an order from an
 * InsuranceInfo, paying for and polling an order by insurance id, and fetching the pay type. Each
 * method takes an Android context and delivers its BaseResponse through the given RxJava observer.
 */
package com.syrevan.snail.insurance.safeguard;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PayType;

public interface SafeguardOrderModel extends IModel {
    void uploadFile2(Context context, String filePath, io.reactivex.Observer<BaseResponse<String>> callback);

    void payOrder(Context context, int insuranceId, io.reactivex.Observer<BaseResponse<String>> callback);

    void getOrderStatus3(Context context, int insuranceId, io.reactivex.Observer<BaseResponse<Integer>> callback);

    void addOrder(Context context, InsuranceInfo info, io.reactivex.Observer<BaseResponse<Integer>> callback);

    void getPayType3(Context context, io.reactivex.Observer<BaseResponse<PayType>> callback);
}
