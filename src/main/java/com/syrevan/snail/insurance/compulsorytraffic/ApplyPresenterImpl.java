/*
 * Requests a notice through NoticeModel and forwards the outcome to NoticeView's showNotice,
 * either as an error or as the response's result data. Model and context come from BasePresenter,
 * and createModel supplies the NoticeModelImpl used here.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Notice;

public class ApplyPresenterImpl extends BasePresenter<NoticeModel, NoticeView> implements NoticePresenter {
    @Override
    public void getNotice(int type) {
        NoticeModel model = getModel();
        Context context = getContext();
        // With no context or model, nothing is requested and the view gets no callback.
        if (context == null || model == null)
            return;
        model.requestNotice(context, type, new BaseModel.LifecycleObserver<BaseResponse<Notice>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<Notice> data) {
                // Toasts the error only when super.doError reports it as unhandled, then returns
                // false in both cases.
                if (!super.doError(e, data)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<Notice> data) {
                // The view is read when the callback runs, and a null view drops the result.
                NoticeView view = ApplyPresenterImpl.this.getView();
                if (view == null)
                    return;
                view.showNotice(e, null);
            }

            @Override
            protected void onResponse(BaseResponse<Notice> response) {
                NoticeView view = ApplyPresenterImpl.this.getView();
                if (view == null)
                    return;
                view.showNotice(null, response.getResultData());
            }
        });
    }

    @Override
    public NoticeModel createModel() {
        return new NoticeModelImpl();
    }
}
