/*
 * Submits a withdrawal built from a WithdrawInfo to the red-packet service. The outcome reaches
 * the caller's Observer as a raw BaseResponse, with no payload type declared.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.WithdrawInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

public class WithdrawModel extends BaseModel implements com.syrevan.snail.contract.WithdrawModel {

    @Override
    public void submitWithdraw(Context context, WithdrawInfo info, Observer<BaseResponse> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().withdraw(info)).subscribe(call);
    }

}
