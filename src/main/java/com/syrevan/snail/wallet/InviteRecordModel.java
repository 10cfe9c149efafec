/*
 * Makes two invite calls on the red packet service: one loads a user's invite list, and the other
 * sends new remarks for a record id through updateChannelRemarks. Both wrap the service call with
 * the inherited request helper and subscribe the caller's observer, which receives the result.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.InviteModel;
import com.syrevan.snail.model.InviteRecord;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class InviteRecordModel extends BaseModel implements InviteModel {
    @Override
    public void queryInviteRecords(Context context, long userId, Observer<BaseResponse<List<InviteRecord>>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getUserInviteList(userId))
                .subscribe(observer);
    }

    @Override
    public void sendInvite(Context context, int uid, String remarks, Observer<BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().updateChannelRemarks(uid, remarks))
                .subscribe(observer);
    }
}
