/*
 * Declares the data source for the notice screen: a request for the notice list whose response is
 * delivered to the given RxJava observer.
 */
package com.syrevan.snail.notice;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public interface NoticeModel extends IModel {

	void requestNoticeList(Context context, Observer<BaseResponse<List<NoticeInfo>>> observer);
}
