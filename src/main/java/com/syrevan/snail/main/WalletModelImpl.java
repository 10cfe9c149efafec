/*
 * Implements UserRecordsModel by making one Retrofit call per query and subscribing the caller's
 * Observer to it. Each method builds the client from the given Context, picks a service, passes
 * the user id, and wraps the call in BaseModel.request before subscribing. Results and errors
 * reach the caller only through the Observer; nothing is returned or cached here.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.AllShare;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.RechargeRecord;
import com.syrevan.snail.model.RecomPurchaseReward;
import com.syrevan.snail.model.StatementInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class WalletModelImpl extends BaseModel implements UserRecordsModel {

    @Override
    public void queryMembers(Context context, long userId, Observer<BaseResponse<List<MemberInfo>>> onNext) {
        // Each query is wrapped by request in the same way, and the Retrofit Rx call does not send
        // the HTTP request until subscribe.
        request(RetrofitClient.getInstance(context).getRedPacketService().getMemberInfo(userId)).subscribe(onNext);
    }

    @Override
    public void queryRecomPurchaseRewards(Context context, long userId, Observer<BaseResponse<List<RecomPurchaseReward>>> onNext) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getRewards(userId)).subscribe(onNext);
    }

    @Override
    public void queryAllShare(Context context, long userId, Observer<BaseResponse<AllShare>> onNext) {
        // Share info is the only query that goes to the user service rather than the red-packet
        // service.
        request(RetrofitClient.getInstance(context).getUserService().getAllShare(userId)).subscribe(onNext);
    }

    @Override
    public void queryStatements(Context context, long userId, Observer<BaseResponse<List<StatementInfo>>> onNext) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getStatements(userId)).subscribe(onNext);
    }

    @Override
    public void queryTerminals(Context context, long userId, Observer<BaseResponse<List<TerminalInfo>>> onNext) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getTerminals(userId)).subscribe(onNext);
    }

    @Override
    public void queryRechargeRecords(Context context, long userId, Observer<BaseResponse<List<RechargeRecord>>> onNext) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getRechargeRecords(userId)).subscribe(onNext);
    }
}
