/*
 * Model contract for the compulsory-traffic order flow: media upload, pay type, amounts, order
 * creation, order status, payment and out time. Every method delivers its result only through the
 * given observer, never through a return value.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.PayType;

import io.reactivex.Observer;

public interface OrderModel extends IModel {
    /**
     * file is a path, or a content URI string for videos on Android Q up to API 32.
     */
    void uploadMedia(Context context, String file, boolean isVideo, Observer<BaseResponse<String>> observer);

    void orderPay(Context context, int orderNo, Observer<BaseResponse<String>> observer);

    void getOrderStatus2(Context context, int orderNo, Observer<BaseResponse<Integer>> observer);

    void orderAdd(Context context, InsuranceInfo info, Observer<BaseResponse<Integer>> observer);

    void getPayType2(Context context, Observer<BaseResponse<PayType>> observer);

    void getAmounts2(Context context, int type, int cityId, int cityType, boolean isFirstInsur, Observer<BaseResponse<InsuranceAmount>> observer);

    void getOutTime2(Context context, int orderNo, Observer<BaseResponse<String>> observer);
}
