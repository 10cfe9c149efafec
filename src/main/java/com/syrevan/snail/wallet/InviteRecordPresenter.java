/*
 * Connects the invite screen to InviteRecordModel: it loads the invite list and submits edited
 * remarks, then pushes the results to the view. Each public method first takes the model, view and
 * context from the base presenter and does nothing if any of them is null. Each callback reads the
 * view again, because it can be null by the time a response arrives. In every callback, onError
 * updates the view. doError hides loading and toasts the exception when super.doError returns
 * false.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.InviteModel;
import com.syrevan.snail.contract.InvitePresenter;
import com.syrevan.snail.contract.InviteView;
import com.syrevan.snail.model.InviteRecord;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class InviteRecordPresenter extends BasePresenter<InviteModel, InviteView> implements InvitePresenter{

    @Override
    public InviteModel createModel() {
        return new InviteRecordModel();
    }

    @Override
    public void loadInviteRecords(long userId, String status) {
        InviteModel model = getModel();
        InviteView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }
        model.queryInviteRecords(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<InviteRecord>>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<List<InviteRecord>> response) {
                InviteView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // A failed load hands the view a null list.
                    view.showInviteRecords(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<InviteRecord>> response) {
                InviteView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showInviteRecords(response.getResultData());
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<List<InviteRecord>> response) {
                InviteView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                // The toast appears only when super.doError returns false; this handler returns
                // true in either case.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return true;
            }
        });
    }

    @Override
    public void resendInvite(int pos, InviteRecord record, String remarks) {
        InviteModel model = getModel();
        InviteView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }
        view.showLoading("正在提交修改...");
        model.sendInvite(context, record.getId(), remarks, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onError(Throwable e, BaseResponse response) {
                // A failure only hides the loading indicator; the view receives no call carrying
                // pos or remarks.
                InviteView currentView = getView();
                if (currentView != null) {
                    currentView.hideLoading();
                }
            }

            @Override
            protected void onResponse(BaseResponse response) {
                InviteView currentView = getView();
                if (currentView != null) {
                    currentView.hideLoading();
                    // On success the view gets the row position and the submitted remarks through
                    // showInviteError.
                    currentView.showInviteError(pos, remarks);
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse response) {
                InviteView currentView = getView();
                if (currentView != null) {
                    currentView.hideLoading();
                }
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return true;
            }
        });
    }
}
