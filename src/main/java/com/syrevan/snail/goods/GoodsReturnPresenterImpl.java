/*
 * Drives the goods-return screen. Each public method first checks that context, model and view are
 * still there, then shows a loader and hands the model a LifecycleObserver; each of its three
 * callbacks hides the loader. Uploads report through showUploadError and submits through
 * showError, both using a null error to mean success; the history goes to showGoodsReturnList.
 * Errors reaching doError are toasted unless the base handling claims them. onError reaches the
 * view only for uploads and submits; a failed history load just hides the loader.
 */
package com.syrevan.snail.goods;

import android.content.Context;

import com.syrevan.snail.R;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.GoodsReturnModel;
import com.syrevan.snail.contract.GoodsReturnPresenter;
import com.syrevan.snail.contract.GoodsReturnView;
import com.syrevan.snail.model.GoodsReturnRecord;
import com.syrevan.snail.model.request.GoodsReturnRequest;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.DateUtils;

import java.io.File;
import java.util.List;

/**
 * Presenter of the goods return screen: photo upload, the return request and the history list.
 * Every callback hides the loader it showed.
 */
public class GoodsReturnPresenterImpl extends BasePresenter<GoodsReturnModel, GoodsReturnView> implements GoodsReturnPresenter {

    @Override
    public GoodsReturnModel createModel() {
        return new GoodsReturnModelImpl();
    }

    @Override
    public void uploadImage(File file) {
        GoodsReturnModel model = getModel();
        GoodsReturnView view = getView();
        Context context = getContext();

        // If any of the three is gone, no loader is shown and no request is sent.
        if (context == null || model == null || view == null) return;

        view.showLoading("正在上传图片...");

        model.uploadImage(context, file, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<String> data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                }
                // The base doError decides first; when it returns false the error is toasted here,
                // and true is returned either way.
                if (!super.doError(e, data)) {
                    BaseModel.toast(e);
                }
                return true;
            }

            @Override
            protected void onResponse(BaseResponse<String> data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                    // Anything but success passes an error, so the activity adds no photo.
                    v.showUploadError(data != null ? data.getResultData() : "", data != null && data.success() ? null : new RuntimeException("上传失败"));
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<String> data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                    // An empty path plus the error means the activity adds no photo.
                    v.showUploadError("", e);
                }
            }
        });
    }

    @Override
    public void submitGoodsReturn(GoodsReturnRequest request) {
        GoodsReturnModel model = getModel();
        GoodsReturnView view = getView();
        Context context = getContext();

        if (context == null || model == null || view == null) return;

        view.showLoading("正在提交...");

        // Stamped at send time, so a retried submit carries the new time.
        request.setApplyTime(DateUtils.formatDateTime(DateUtils.now()));

        model.submitGoodsReturn(context, request, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                }
                if (!super.doError(e, data)) {
                    BaseModel.toast(e);
                }
                return true;
            }

            @Override
            protected void onResponse(BaseResponse data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                    // Only a successful response passes null.
                    v.showError(data != null && data.success() ? null : new RuntimeException("提交失败"));
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                    // The error is passed on, and the activity then toasts its fixed failure text
                    // rather than this error's message.
                    v.showError(e);
                }
            }
        });
    }

    @Override
    public void getGoodsReturnList(long userId) {
        GoodsReturnModel model = getModel();
        GoodsReturnView view = getView();
        Context context = getContext();

        if (context == null || model == null || view == null) return;

        // The loader text here comes from resources, unlike the fixed strings used by the other
        // two calls.
        view.showLoading(context.getString(R.string.loading_and_wait));

        model.getGoodsReturnList(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<GoodsReturnRecord>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<GoodsReturnRecord>> data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                }
                if (!super.doError(e, data)) {
                    BaseModel.toast(e);
                }
                return true;
            }

            @Override
            protected void onResponse(BaseResponse<List<GoodsReturnRecord>> data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    v.hideLoading();
                    // A null reply reaches the view as a null list, which shows the empty text.
                    v.showGoodsReturnList(data != null ? data.getResultData() : null);
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<GoodsReturnRecord>> data) {
                GoodsReturnView v = getView();
                if (v != null) {
                    // After a failed load, the previous list stays on screen.
                    v.hideLoading();
                }
            }
        });
    }
}
