/*
 * Loads launch info for LaunchView: getLaunch asks the LaunchModel built in createModel and hands
 * the result to showLaunchInfo. It sends null on an error or an empty response, so the view has
 * one path for nothing to show.
 */
package com.syrevan.snail.launch;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.LaunchModel;
import com.syrevan.snail.contract.LaunchPresenter;
import com.syrevan.snail.contract.LaunchView;
import com.syrevan.snail.model.LaunchInfo;
import com.syrevan.snail.model.response.BaseResponse;

public class LaunchPresenterImpl extends BasePresenter<LaunchModel, LaunchView> implements LaunchPresenter {
    @Override
    public void getLaunch() {
        LaunchModel model = getModel();
        Context context = getContext();
        // With no model or context the request is skipped and the view is never called, though
        // LaunchActivity's countdown still moves on.
        if (model != null && context != null) {
            model.queryLaunchInfo(context, new BaseModel.LifecycleObserver<BaseResponse<LaunchInfo>>() {
                @Override
                protected void onResponse(BaseResponse<LaunchInfo> response) {
                    // The view is read again when the response arrives, and a null view drops the
                    // result.
                    final LaunchView view = getView();
                    if (view != null) {
                        view.showLaunchInfo(response != null ? response.getResultData() : null);
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<LaunchInfo> response) {
                    final LaunchView view = getView();
                    // Errors are passed on as null rather than the error response.
                    if (view != null) view.showLaunchInfo(null);
                }
            });
        }
    }

    @Override
    public LaunchModel createModel() {
        return new LaunchModelImpl();
    }
}
