/*
 * Fetches bus-related lists for one numeric id (members, statements, terminals and recharge
 * records) from the red-packet service obtained through RetrofitClient. Each method builds the
 * call, passes it through the inherited request wrapper and subscribes the caller's Observer. None
 * of them returns a value, so results and failures reach the caller only through that Observer.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.BusInfoModel;
import com.syrevan.snail.model.BusRechargeRecord;
import com.syrevan.snail.model.BusStatementInfo;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class BusDataModel extends BaseModel implements BusInfoModel {

    @Override
    public void queryMembers(Context context, long id, Observer<BaseResponse<List<MemberInfo>>> call) {
        // This uses the same getMemberInfo endpoint as MemberInfoModel.queryMemberInfo, so both
        // models request the same data for the same id.
        request(RetrofitClient.getInstance(context).getRedPacketService().getMemberInfo(id)).subscribe(call);
    }

    @Override
    public void queryStatements(Context context, long id, Observer<BaseResponse<List<BusStatementInfo>>> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getBusStatements(id)).subscribe(call);
    }

    @Override
    public void queryTerminals(Context context, long id, Observer<BaseResponse<List<TerminalInfo>>> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getTerminals(id)).subscribe(call);
    }

    @Override
    public void queryRechargeRecords(Context context, long id, Observer<BaseResponse<List<BusRechargeRecord>>> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getBusRechargeRecords(id)).subscribe(call);
    }

}
