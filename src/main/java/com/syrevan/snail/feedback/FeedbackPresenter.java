/*
 * Connects FeedbackActivity to FeedbackModel. Each call checks that the context, model and view
 * are all there, shows a loading message and starts the model call. The observer then hides the
 * loading message in every callback. Upload results go to showUploadError and submit results go to
 * showError; in both, a null throwable means success.
 */
package com.syrevan.snail.feedback;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.FeedbackView;
import com.syrevan.snail.contract.IFeedbackModel;
import com.syrevan.snail.contract.IFeedbackPresenter;
import com.syrevan.snail.model.FeedbackRequest;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.DateUtils;

import java.io.File;

public class FeedbackPresenter extends BasePresenter<IFeedbackModel, FeedbackView> implements IFeedbackPresenter {

    /**
     * 新创建一个Model对象
     *
     * @return Model
     */
    @Override
    public IFeedbackModel createModel() {
        return new FeedbackModel();
    }

    @Override
    public void uploadImage(File input) {
        IFeedbackModel model = getModel();
        FeedbackView view = getView();
        Context context = getContext();

        // If the view or context is already gone, nothing is sent and no loading message appears.
        if (context == null || model == null || view == null) return;

        view.showLoading("正在上传图片...");

        model.uploadImage(context, input, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<String> data) {
                FeedbackView v = getView();
                {
                    if (v != null) {
                        v.hideLoading();
                    }
                }

                if (!super.doError(e, data)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onResponse(BaseResponse<String> data) {
                FeedbackView v = getView();
                {
                    if (v != null) {
                        v.hideLoading();

                        // A successful response passes its result path with a null throwable. A
                        // failed response becomes a RuntimeException, and a null response also
                        // turns the path into an empty string.
                        v.showUploadError(data != null ? data.getResultData() : "", data != null && data.success() ? null : new RuntimeException("上传失败"));
                    }
                }

            }

            @Override
            protected void onError(Throwable e, BaseResponse<String> data) {
                FeedbackView v = getView();
                {
                    if (v != null) {
                        v.hideLoading();

                        // An empty path goes with the error, so the activity only shows the
                        // message.
                        v.showUploadError("", e);
                    }
                }
            }
        });

    }

    @Override
    public void submitFeedback(FeedbackRequest input) {
        IFeedbackModel model = getModel();
        FeedbackView view = getView();
        Context context = getContext();

        if (context == null || model == null || view == null) return;

        view.showLoading("正在提交...");

        // Stamps the current time onto the caller's request object before it is sent, and that
        // object is changed in place.
        input.setTime(DateUtils.formatDateTime(DateUtils.now()));

        model.submitFeedback(context, input, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse data) {
                FeedbackView v = getView();
                {
                    if (v != null) {
                        v.hideLoading();
                    }
                }

                if (!super.doError(e, data)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onResponse(BaseResponse data) {
                FeedbackView v = getView();
                {
                    if (v != null) {
                        v.hideLoading();

                        // Any response that is not a success, including null, counts as a failure,
                        // so the activity stays open.
                        v.showError(data != null && data.success() ? null : new RuntimeException("提交失败"));
                    }
                }

            }

            @Override
            protected void onError(Throwable e, BaseResponse data) {
                FeedbackView v = getView();
                {
                    if (v != null) {
                        v.hideLoading();

                        v.showError(e);
                    }
                }
            }
        });

    }

}
