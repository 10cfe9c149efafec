/*
 * Implements NoticeModel's network calls, a user check-in and the notice list. Each call builds
 * its request from RetrofitClient for the given context, passes it through BaseModel.request, and
 * subscribes the caller's observer. The methods return nothing, so all results and errors reach
 * the caller only through that observer.
 */
package com.syrevan.snail.upgrade;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.NoticeModel;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class AboutModelImpl extends BaseModel implements NoticeModel {
    @Override
    public void checkIn2(Context context, long userId, Observer<BaseResponse> observer) {
        // The request starts only when subscribe is called, so the observer is attached before any
        // result can arrive.
        request(RetrofitClient.getInstance(context).getUserService().checkIn(userId)).subscribe(observer);
    }

    @Override
    public void getNoticeList2(Context context, Observer<BaseResponse<List<NoticeInfo>>> observer) {
        request(RetrofitClient.getInstance(context).getAppService().getNoticeList()).subscribe(observer);
    }
}
