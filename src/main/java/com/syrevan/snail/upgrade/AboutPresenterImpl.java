/*
 * Presenter for NoticeView, backed by the AboutModelImpl that createModel returns. checkIn sends a
 * check-in and ignores how it turns out. getNoticeList fetches notices and passes the first one to
 * the view only when its id differs from the notice_id stored in the "app_info" preferences. Both
 * methods do nothing when the context or model is missing. The response callback fetches the view
 * and context again, because they can change while the request is in flight.
 */
package com.syrevan.snail.upgrade;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.NoticeModel;
import com.syrevan.snail.contract.NoticePresenter;
import com.syrevan.snail.contract.NoticeView;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PreferenceHelper;

import java.util.List;

public class AboutPresenterImpl extends BasePresenter<NoticeModel, NoticeView>
        implements NoticePresenter {
    @Override
    public void checkIn(long userId) {
        Context context = getContext();
        NoticeModel model = getModel();
        // If there is no context or model, no request is sent and nothing is reported.
        if (context == null || model == null) {
            return;
        }
        // Both callbacks are empty, so neither success nor failure of the check-in reaches the
        // view.
        model.checkIn2(context, userId, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onResponse(BaseResponse response) {
            }

            @Override
            protected void onError(Throwable e, BaseResponse response) {
            }
        });
    }

    @Override
    public void getNoticeList() {
        Context context = getContext();
        NoticeModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.getNoticeList2(context, new BaseModel.LifecycleObserver<BaseResponse<List<NoticeInfo>>>() {
            @Override
            protected void onResponse(BaseResponse<List<NoticeInfo>> response) {
                NoticeView view = AboutPresenterImpl.this.getView();
                Context currentContext = AboutPresenterImpl.this.getContext();
                // A missing view, a null response or an unsuccessful one all end here without
                // showing anything.
                if (view == null || currentContext == null || response == null || !response.success()) {
                    return;
                }
                List<NoticeInfo> noticeInfoList = response.getResultData();
                if (ListUtils.isEmpty(noticeInfoList)) {
                    return;
                }
                // Only the first notice is considered. For example, with the list [id 7, id 5] and
                // a stored id of 7, nothing is shown.
                NoticeInfo notice = noticeInfoList.get(0);
                // Only show the notice if it differs from the last one stored
                int noticeId = new PreferenceHelper(currentContext.getApplicationContext(), "app_info").getInt2("notice_id", -1);
                if (noticeId != notice.getId()) {
                    view.showNotice(notice);
                }
            }

            // Fetch errors are dropped and the view is left unchanged.
            @Override
            protected void onError(Throwable e, BaseResponse<List<NoticeInfo>> response) {
            }
        });
    }

    @Override
    public NoticeModel createModel() {
        return new AboutModelImpl();
    }
}
