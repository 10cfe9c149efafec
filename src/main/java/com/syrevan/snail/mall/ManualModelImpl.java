/*
 * Requests the manual list from the mall service, wraps the call in BaseModel.request and
 * subscribes the caller's observer. The observer receives the BaseResponse-wrapped list.
 */
package com.syrevan.snail.mall;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.ManualModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.ManualResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * 说明书数据层
 */
public class ManualModelImpl extends BaseModel implements ManualModel {

    @Override
    public void getManuals2(Context context, Observer<BaseResponse<List<ManualResponse>>> subscriber) {
        request(RetrofitClient.getInstance(context).getMallService().getManuals()).subscribe(subscriber);
    }
}
