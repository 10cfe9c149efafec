/*
 * Builds the insurance service's getNotice(type) call from the RetrofitClient for the given
 * context and passes it through BaseModel.request. It then subscribes the caller's Observer, so
 * results reach that Observer rather than a return value.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Notice;

import io.reactivex.Observer;

public class NoticeModelImpl extends BaseModel implements NoticeModel {

    @Override
    public void requestNotice(Context context, int type, Observer<BaseResponse<Notice>> subscriber) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getNotice(type))
                .subscribe(subscriber);
    }
}
