/*
 * Fetches a user's purchase records. The red packet service call is wrapped by the inherited
 * request helper, and the caller's observer is subscribed to receive the response or the error.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * 购买记录数据层
 */
public class BuyRecordModel extends BaseModel implements com.syrevan.snail.contract.BuyRecordModel {

    @Override
    public void queryBuyRecords(Context context, String userId, Observer<BaseResponse<List<BuyRecord>>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getUserBuyListByMobile(userId))
                .subscribe(observer);
    }
}
