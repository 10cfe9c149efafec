/*
 * Loads four kinds of wallet data for the bus info view: member info, recharge records, statements
 * and terminals. Each method reads the model and context from the base presenter and returns early
 * when either is missing; getMemberInfo also requires a view and shows a loading message.
 * Non-empty recharge and statement lists are sorted on a ThreadPoolManager thread and handed back
 * through mHandler. Errors, empty lists, member info and terminals go to the view directly from
 * the callback. Every path fetches the view again and skips the update when it is null.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.BusInfoModel;
import com.syrevan.snail.contract.BusInfoPresenter;
import com.syrevan.snail.contract.BusInfoView;
import com.syrevan.snail.model.BusRechargeRecord;
import com.syrevan.snail.model.BusStatementInfo;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.Collections;
import java.util.List;

/**
 * 钱包中人员信息、充值记录、流水记录及终端信息的控制
 */
public class WalletDataPresenter extends BasePresenter<BusInfoModel, BusInfoView>
        implements BusInfoPresenter {

    @Override
    public void getMemberInfo(long userId) {
        final BusInfoModel model = getModel();
        BusInfoView view = getView();
        final Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }
        // The loading text comes from a string resource; onError, onResponse and doError all hide
        // it.
        view.showLoading(context.getString(2131821169));
        //查询人员信息
        model.queryMembers(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<MemberInfo>>>() {

            @Override
            protected void onError(Throwable e, BaseResponse<List<MemberInfo>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showMemberInfo(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<MemberInfo>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    view.hideLoading();
                    final List<MemberInfo> members = response.getResultData();
                    // Only the first member is shown. A null or empty list gives null, the same
                    // value a failed load sends.
                    view.showMemberInfo(ListUtils.isEmpty(members) ? null : members.get(0));
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<List<MemberInfo>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return true;
            }
        });

    }

    @Override
    public void getRechargeRecords(long userId) {
        // There is no view check here: the request runs even with no view attached, and the view
        // is looked up only when results arrive.
        final Context context = getContext();
        final BusInfoModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.queryRechargeRecords(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<BusRechargeRecord>>>() {

            // Runs from the Runnable posted to mHandler and reads the view again there, since the
            // sort may have taken time.
            private void showRechargeRecords(final List<BusRechargeRecord> rechargeRecords) {
                BusInfoView view = getView();
                if (view != null) {
                    view.showRechargeRecords(rechargeRecords);
                }
            }

            private void sortAndPost(final List<BusRechargeRecord> rechargeRecords) {
                // Sorts the response list in place by BusRechargeRecord's natural order, which
                // requires that type to be Comparable. Sorting happens off the callback thread,
                // and only the display is posted back.
                Collections.sort(rechargeRecords);
                mHandler.post(() -> showRechargeRecords(rechargeRecords));
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<BusRechargeRecord>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    // A failure shows a null list; this request shows no loading indicator and has
                    // no doError override.
                    view.showRechargeRecords(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<BusRechargeRecord>> response) {
                List<BusRechargeRecord> rechargeRecords = response.getResultData();
                // Only non-empty lists go to the pool; a null or empty list reaches the view as
                // is, without sorting.
                if (!ListUtils.isEmpty(rechargeRecords)) {
                    ThreadPoolManager.getInstance().execute(() -> sortAndPost(rechargeRecords));
                } else {
                    BusInfoView view = getView();
                    if (view != null) {
                        view.showRechargeRecords(rechargeRecords);
                    }
                }
            }
        });
    }

    @Override
    public void getStatements(long orgId) {
        final Context context = getContext();
        final BusInfoModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.queryStatements(context, orgId, new BaseModel.LifecycleObserver<BaseResponse<List<BusStatementInfo>>>() {

            private void showStatements(final List<BusStatementInfo> statements){
                BusInfoView view = getView();
                if (view != null) {
                    view.showStatements(statements);
                }
            }

            private void sortAndPost(final List<BusStatementInfo> statements) {
                // The same in-place sort as for recharge records, using BusStatementInfo's natural
                // order.
                Collections.sort(statements);
                mHandler.post(() -> showStatements(statements));
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<BusStatementInfo>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    view.showStatements(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<BusStatementInfo>> response) {
                List<BusStatementInfo> statements = response.getResultData();
                // Mirrors the recharge path: non-empty lists are sorted on the pool, and null or
                // empty lists go straight to the view.
                if (!ListUtils.isEmpty(statements)) {
                    ThreadPoolManager.getInstance().execute(() -> sortAndPost(statements));
                } else {
                    BusInfoView view = getView();
                    if (view != null) {
                        view.showStatements(statements);
                    }
                }
            }
        });
    }

    @Override
    public void getTerminals(long orgId) {
        final Context context = getContext();
        final BusInfoModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.queryTerminals(context, orgId, new BaseModel.LifecycleObserver<BaseResponse<List<TerminalInfo>>>(){

            @Override
            protected void onError(Throwable e, BaseResponse<List<TerminalInfo>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    view.showTerminals(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<TerminalInfo>> response) {
                BusInfoView view = getView();
                if (view != null) {
                    // Terminals are passed through unsorted, including a null result.
                    view.showTerminals(response.getResultData());
                }
            }
        });
    }

    @Override
    public BusInfoModel createModel() {
        // A new BusDataModel is returned on each call, typed as BusInfoModel.
        return new BusDataModel();
    }
}
