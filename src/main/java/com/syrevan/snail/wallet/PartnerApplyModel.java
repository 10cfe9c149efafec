/*
 * Makes two partner requests on the red packet service. submitPartnerApply calls applyOperator and
 * expects a plain response. fetchPartnerApply calls applyPartner and expects a
 * PartnerApplyResponse body. Both pass the user id, mobile and type through unchanged, wrap the
 * call with the inherited request helper and subscribe the caller's observer.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.PartnerModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PartnerApplyResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

public class PartnerApplyModel extends BaseModel implements PartnerModel {
    @Override
    public void submitPartnerApply(Context context, long userId, String mobile, int type, Observer<BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().applyOperator(userId, mobile, type))
                .subscribe(observer);
    }

    @Override
    public void fetchPartnerApply(Context context, long userId, String mobile, int type, Observer<BaseResponse<PartnerApplyResponse>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().applyPartner(userId, mobile, type))
                .subscribe(observer);
    }
}
