/*
 * Loads notices through NoticeRemoteModel and hands the result, or null on failure, to the view's
 * showNoticeList.
 */
package com.syrevan.snail.notice;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class NoticePresenterImpl extends BasePresenter<NoticeModel, NoticeView> implements NoticePresenter {

	@Override
	public void getNoticeList() {
		NoticeModel model = getModel();
		Context context = getContext();
		// Without a model or a context, no request is made and the view is not called.
		if (model != null && context != null) {
			model.requestNoticeList(context, new BaseModel.LifecycleObserver<BaseResponse<List<NoticeInfo>>>() {
				@Override
				protected void onResponse(BaseResponse<List<NoticeInfo>> response) {
					// The view is fetched when the response arrives and skipped if it is null. A
					// null response passes null data.
					NoticeView view = NoticePresenterImpl.this.getView();
					if (view != null) {
						view.showNoticeList(response != null ? response.getResultData() : null);
					}
				}

				@Override
				protected void onError(Throwable e, BaseResponse<List<NoticeInfo>> errorResponse) {
					NoticeView view = NoticePresenterImpl.this.getView();
					if (view != null) {
						// Errors pass null, so the view still ends its refresh and loading
						// indicators.
						view.showNoticeList(null);
					}
				}
			});
		}
	}

	@Override
	public NoticeModel createModel() {
		return new NoticeRemoteModel();
	}
}
