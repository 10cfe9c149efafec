package com.syrevan.snail.goods;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.GoodsReturnModel;
import com.syrevan.snail.model.GoodsReturnRecord;
import com.syrevan.snail.model.request.GoodsReturnRequest;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 退货数据层
 */
public class GoodsReturnModelImpl extends BaseModel implements GoodsReturnModel {

    @Override
    public void uploadImage(Context context, File file, Observer<BaseResponse<String>> subscriber) {
        // One form part named "file" carrying the file's own name, as the feedback upload sends.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        request(RetrofitClient.getInstance(context).getUserService().uploadFile(requestBody))
                .subscribe(subscriber);
    }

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
