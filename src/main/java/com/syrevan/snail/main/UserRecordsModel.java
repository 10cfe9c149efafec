/*
 * Declares the requests that the wallet screen's model must serve. Each one takes the Context
 * needed to reach the network layer and reports through the given RxJava Observer rather than a
 * return value, which leaves subscription and disposal to the caller. The parameter named onNext
 * also receives onError and onComplete.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.AllShare;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.RechargeRecord;
import com.syrevan.snail.model.RecomPurchaseReward;
import com.syrevan.snail.model.StatementInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

/**
 * Model contract for the wallet screen's member, share and record requests, all by user id.
 */
public interface UserRecordsModel extends IModel {

    void queryMembers(Context context, long userId, Observer<BaseResponse<List<MemberInfo>>> onNext);

    void queryRecomPurchaseRewards(Context context, long userId, Observer<BaseResponse<List<RecomPurchaseReward>>> onNext);

    /**
     * AllShare arrives as a single object, while every other query here delivers a list.
     */
    void queryAllShare(Context context, long userId, Observer<BaseResponse<AllShare>> onNext);

    void queryStatements(Context context, long userId, Observer<BaseResponse<List<StatementInfo>>> onNext);

    void queryTerminals(Context context, long userId, Observer<BaseResponse<List<TerminalInfo>>> onNext);

    void queryRechargeRecords(Context context, long userId, Observer<BaseResponse<List<RechargeRecord>>> onNext);
}
