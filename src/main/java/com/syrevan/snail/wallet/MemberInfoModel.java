/*
 * Requests member records for a driver id from the red-packet service through the inherited
 * request wrapper and subscribes the caller's Observer, which receives the BaseResponse or the
 * failure.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.MemberModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class MemberInfoModel extends BaseModel implements MemberModel {

    @Override
    public void queryMemberInfo(Context context, long driverId, Observer<BaseResponse<List<MemberInfo>>> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getMemberInfo(driverId)).subscribe(call);
    }
}
