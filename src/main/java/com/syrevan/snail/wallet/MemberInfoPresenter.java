/*
 * Loads one driver's member info and pushes it to the view. getMemberInfo shows a loading prompt
 * and queries the model from createModel. Each callback then looks up the view again, hides the
 * prompt and shows either the first record or null.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.R;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.MemberModel;
import com.syrevan.snail.contract.MemberPresenter;
import com.syrevan.snail.contract.MemberView;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.ListUtils;

import java.util.List;

public class MemberInfoPresenter extends BasePresenter<MemberModel, MemberView> implements MemberPresenter {

    @Override
    public void getMemberInfo(long driverId) {
        MemberModel model = getModel();
        MemberView view = getView();
        Context context = getContext();
        // If any collaborator is missing, no request is made and no loading prompt appears.
        if (model == null || view == null || context == null) {
            return;
        }

        view.showLoading(context.getString(R.string.please_wait));

        model.queryMemberInfo(context, driverId, new BaseModel.LifecycleObserver<BaseResponse<List<MemberInfo>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<MemberInfo>> response) {
                // The view is re-read here instead of using the outer variable, so a view that
                // went away while the request ran is skipped.
                MemberView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                // The inherited handling runs first, and the throwable is toasted only when that
                // returns false; true is returned in every case.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<MemberInfo>> response) {
                MemberView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showMemberInfo(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<MemberInfo>> response) {
                MemberView view = getView();
                if (view != null) {
                    view.hideLoading();
                    List<MemberInfo> data = response.getResultData();
                    // Only the first record is shown: a list of three members displays element 0.
                    // When ListUtils.isEmpty reports the list empty, null is shown instead, so the
                    // view must accept null.
                    view.showMemberInfo(ListUtils.isEmpty(data)? null: data.get(0));
                }
            }
        });
    }

    @Override
    public MemberModel createModel() {
        return new MemberInfoModel();
    }
}
