/*
 * Backs the synthesize screen with two red-packet service calls keyed by a mobile number string:
 * the user's recommendation summary and the list of purchase records. Each builds its call, passes
 * it through the inherited request wrapper and subscribes the caller's Observer, so results arrive
 * only through that Observer.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.SynthesizeModel;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

public class RecommendModel extends BaseModel implements SynthesizeModel {

    @Override
    public void querySynthesize(Context context, String mobile, Observer<BaseResponse<SynthesizeQueryInfo>> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getUserRecommend(mobile)).subscribe(call);
    }

    @Override
    public void queryBuyRecords(Context context, String mobile, Observer<BaseResponse<List<BuyRecord>>> call) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getUserBuyListByMobile(mobile)).subscribe(call);
    }

}
