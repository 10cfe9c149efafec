/*
 * Fetches the notice history from the app service obtained through RetrofitClient. The call goes
 * through BaseModel.request before the caller's observer is subscribed, so results and errors
 * arrive through that observer.
 */
package com.syrevan.snail.notice;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class NoticeRemoteModel extends BaseModel implements NoticeModel {
	@Override
	public void requestNoticeList(Context context, Observer<BaseResponse<List<NoticeInfo>>> observer) {
		request(RetrofitClient.getInstance(context).getAppService().getNoticeHistories()).subscribe(observer);
	}
}
