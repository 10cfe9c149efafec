/*
 * Loads a user's wallet data (member info, terminals, shares, recharge records, statements and
 * rewards) through UserRecordsModel and shows each part on WalletView; createModel supplies
 * WalletModelImpl. Each load runs on its own and can finish in any order. When the three record
 * lists are non-empty, they are sorted on a ThreadPoolManager thread and then posted through
 * mHandler before the view is called; empty or null lists go to the view straight away. Member
 * info and share errors are ignored, while the other loads report a failure by showing null.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.AllShare;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.RechargeRecord;
import com.syrevan.snail.model.RecomPurchaseReward;
import com.syrevan.snail.model.StatementInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.Collections;
import java.util.List;

public class MemberDataPresenter extends BasePresenter<UserRecordsModel, WalletView> implements WalletPresenter {

    @Override
    public void getMemberInfo(long userId) {
        Context context = getContext();
        UserRecordsModel model = getModel();
        // As in every load here, nothing is requested and the view gets no call when the context
        // or model is null.
        if (context == null || model == null) {
            return;
        }
        model.queryMembers(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<MemberInfo>>>() {
            @Override
            protected void onResponse(BaseResponse<List<MemberInfo>> response) {
                WalletView view = getView();
                if (view != null) {
                    List<MemberInfo> resultData = response.getResultData();
                    // Only the first entry is shown, and an empty or null list shows null; for
                    // example, a list of two members shows the first and drops the second.
                    view.showMemberInfo(ListUtils.isEmpty(resultData) ? null : resultData.get(0));
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<MemberInfo>> response) {}
        });
    }

    @Override
    public void getTerminals(long userId) {
        Context context = getContext();
        UserRecordsModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        model.queryTerminals(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<TerminalInfo>>>() {
            @Override
            protected void onResponse(BaseResponse<List<TerminalInfo>> response) {
                WalletView view = getView();
                if (view != null) {
                    // Terminals are passed on unsorted, unlike the three record lists below.
                    view.showTerminals(response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<TerminalInfo>> response) {
                WalletView view = getView();
                if (view != null) {
                    // A failed load shows null terminals, so showTerminals has to accept null.
                    view.showTerminals(null);
                }
            }
        });
    }

    @Override
    public void getAllShare(long userId) {
        Context context = getContext();
        UserRecordsModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.queryAllShare(context, userId, new BaseModel.LifecycleObserver<BaseResponse<AllShare>>() {
            @Override
            protected void onResponse(BaseResponse<AllShare> response) {
                WalletView view = getView();
                if (view != null) {
                    view.showAllShare(response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<AllShare> response) {}
        });
    }

    @Override
    public void getRechargeRecords(long userId) {
        Context context = getContext();
        UserRecordsModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        model.queryRechargeRecords(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<RechargeRecord>>>() {
            @Override
            protected void onResponse(BaseResponse<List<RechargeRecord>> response) {
                List<RechargeRecord> resultData = response.getResultData();
                // A non-empty list is sorted on a pool thread before display; the sort reorders
                // the response's own list in place.
                if (!ListUtils.isEmpty(resultData)) {
                    ThreadPoolManager.getInstance().execute(() -> sortAndShow(resultData));
                } else {
                    WalletView view = getView();
                    if (view != null) {
                        // An empty or null list skips the sort and is shown at once, with null
                        // passed on as is.
                        view.showRechargeRecords(resultData);
                    }
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<RechargeRecord>> response) {
                WalletView view = getView();
                if (view != null) {
                    // A failure shows null, the same value a success with null result data shows.
                    view.showRechargeRecords(null);
                }
            }

            // Runs on the pool thread. Collections.sort needs RechargeRecord to be Comparable and
            // the list to be modifiable, and mHandler.post moves the view update onto the
            // handler's thread.
            private void sortAndShow(List<RechargeRecord> data) {
                Collections.sort(data);
                mHandler.post(() -> showList(data));
            }

            private void showList(List<RechargeRecord> data) {
                // The view is read again after the post, because it may have become null while the
                // sort ran.
                WalletView view = getView();
                if (view != null) {
                    view.showRechargeRecords(data);
                }
            }
        });
    }

    @Override
    public void getStatements(long userId) {
        Context context = getContext();
        UserRecordsModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        model.queryStatements(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<StatementInfo>>>() {
            @Override
            protected void onResponse(BaseResponse<List<StatementInfo>> response) {
                List<StatementInfo> resultData = response.getResultData();
                // Follows the recharge path: sorted by StatementInfo's natural order on a pool
                // thread, then posted through mHandler.
                if (!ListUtils.isEmpty(resultData)) {
                    ThreadPoolManager.getInstance().execute(() -> sortAndShow(resultData));
                } else {
                    WalletView view = getView();
                    if (view != null) {
                        view.showStatements(resultData);
                    }
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<StatementInfo>> response) {
                WalletView view = getView();
                if (view != null) {
                    // A failure shows null statements, the same value a success with null data
                    // shows.
                    view.showStatements(null);
                }
            }

            private void sortAndShow(List<StatementInfo> data) {
                Collections.sort(data);
                mHandler.post(() -> showList(data));
            }

            private void showList(List<StatementInfo> data) {
                WalletView view = getView();
                if (view != null) {
                    view.showStatements(data);
                }
            }
        });
    }

    @Override
    public void getRewards(long userId) {
        Context context = getContext();
        UserRecordsModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        model.queryRecomPurchaseRewards(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<RecomPurchaseReward>>>() {
            @Override
            protected void onResponse(BaseResponse<List<RecomPurchaseReward>> response) {
                List<RecomPurchaseReward> resultData = response.getResultData();
                // Follows the same sort-then-post path, in RecomPurchaseReward's natural order.
                if (!ListUtils.isEmpty(resultData)) {
                    ThreadPoolManager.getInstance().execute(() -> sortAndShow(resultData));
                } else {
                    WalletView view = getView();
                    if (view != null) {
                        view.showRewards(resultData);
                    }
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<RecomPurchaseReward>> response) {
                WalletView view = getView();
                if (view != null) {
                    // A failure shows null rewards.
                    view.showRewards(null);
                }
            }

            private void sortAndShow(List<RecomPurchaseReward> data) {
                Collections.sort(data);
                mHandler.post(() -> showList(data));
            }

            private void showList(List<RecomPurchaseReward> data) {
                WalletView view = getView();
                if (view != null) {
                    view.showRewards(data);
                }
            }
        });
    }

    @Override
    public UserRecordsModel createModel() {
        return new WalletModelImpl();
    }
}
