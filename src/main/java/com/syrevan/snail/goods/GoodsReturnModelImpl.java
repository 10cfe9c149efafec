/*
 * Supplies the goods-return network calls. Each passes a user-service Retrofit call through the
 * inherited request helper and subscribes the presenter's observer to it, so results reach the
 * presenter only through that observer. The image upload the presenter uses comes from
 * FeedbackModel.
 */
package com.syrevan.snail.goods;

import android.content.Context;

import com.syrevan.snail.contract.GoodsReturnModel;
import com.syrevan.snail.feedback.FeedbackModel;
import com.syrevan.snail.model.GoodsReturnRecord;
import com.syrevan.snail.model.request.GoodsReturnRequest;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * 退货数据层; the photo upload is FeedbackModel's.
 */
public class GoodsReturnModelImpl extends FeedbackModel implements GoodsReturnModel {

    @Override
    public void submitGoodsReturn(Context context, GoodsReturnRequest request, Observer<BaseResponse> subscriber) {
        request(RetrofitClient.getInstance(context).getUserService().goodsReturn(request))
                .subscribe(subscriber);
    }

    @Override
    public void getGoodsReturnList(Context context, long userId, Observer<BaseResponse<List<GoodsReturnRecord>>> subscriber) {
        request(RetrofitClient.getInstance(context).getUserService().getGoodsReturnList(userId))
                .subscribe(subscriber);
    }
}
