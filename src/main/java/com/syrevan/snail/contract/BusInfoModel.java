/*
 * Model contract for one bus's detail data: terminals, members, statements and recharge records.
 * Each is fetched by bus id and delivered as a list wrapped in BaseResponse to an Rx Observer.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.BusRechargeRecord;
import com.syrevan.snail.model.BusStatementInfo;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface BusInfoModel extends IModel {
    void queryTerminals(Context context,long busId,Observer<BaseResponse<List<TerminalInfo>>> response);
    /**
     * Members arrive as a list here, but BusInfoView.showMemberInfo takes a single MemberInfo, so
     * one entry must be chosen before it reaches the view.
     */
    void queryMembers(Context context,long busId,Observer<BaseResponse<List<MemberInfo>>> response);
    void queryStatements(Context context,long busId,Observer<BaseResponse<List<BusStatementInfo>>> response);
    void queryRechargeRecords(Context context,long busId,Observer<BaseResponse<List<BusRechargeRecord>>> response);
}
