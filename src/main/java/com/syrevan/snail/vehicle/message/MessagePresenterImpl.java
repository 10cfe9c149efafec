/*
 * Loads notice and alarm messages for the message view: each load passes the request to the
 * message model with a lifecycle observer and relays the outcome to the view. Nothing happens when
 * the context or model is missing. Errors that the base observer leaves unhandled are also shown
 * as a toast. createModel supplies the MessageModelImpl used here.
 */
package com.syrevan.snail.vehicle.message;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

/**
 * 消息模块Presenter
 */
public class MessagePresenterImpl extends BasePresenter<MessageModel, MessageView> implements MessagePresenter {

    @Override
    public void loadNotices(UserBean userBean) {
        Context context = getContext();
        MessageModel model = getModel();
        if (null != context && null != model) {
            model.fetchNotices(context, userBean, new BaseModel.LifecycleObserver<BaseResponse<List<NoticeBean>>>() {

                @Override
                protected void onResponse(BaseResponse<List<NoticeBean>> baseResponse) {
                    // The view is read again inside the callback because it may be gone by the
                    // time the response arrives.
                    MessageView view = getView();
                    if (null != view) {
                        // Success passes a null error with the result data, and failure passes the
                        // error with null data, so the view can tell them apart by which argument
                        // is set.
                        view.showNotices(null, baseResponse.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<List<NoticeBean>> baseResponse) {
                    MessageView view = getView();
                    if (null != view) {
                        view.showNotices(e, null);
                    }
                }

                @Override
                protected boolean doError(Throwable e, BaseResponse<List<NoticeBean>> baseResponse) {
                    // Shows a toast only when the base doError did not deal with the error, and
                    // returns false in every case.
                    if (!super.doError(e, baseResponse)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public MessageModel createModel() {
        return new MessageModelImpl();
    }

    @Override
    public void loadAlarms(UserBean userBean) {
        Context context = getContext();
        MessageModel model = getModel();
        if (null != context && null != model) {
            model.fetchAlarms(context, userBean, new BaseModel.LifecycleObserver<BaseResponse<AlarmBean>>() {

                @Override
                protected void onResponse(BaseResponse<AlarmBean> baseResponse) {
                    // Alarms arrive as a single AlarmBean rather than a list, and are relayed to
                    // showAlarms the same way notices are.
                    MessageView view = getView();
                    if (null != view) {
                        view.showAlarms(null, baseResponse.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<AlarmBean> baseResponse) {
                    MessageView view = getView();
                    if (null != view) {
                        view.showAlarms(e, null);
                    }
                }

                @Override
                protected boolean doError(Throwable e, BaseResponse<AlarmBean> baseResponse) {
                    if (!super.doError(e, baseResponse)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }
            });
        }
    }
}
