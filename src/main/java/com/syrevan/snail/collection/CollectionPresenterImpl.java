/*
 * Presenter for the frequently used addresses screen. Each public method takes the model and
 * context from the base presenter and returns silently if either is missing. It then makes one
 * model call, whose LifecycleObserver passes the outcome to the view. The owner comes from
 * AccountManager's current user: company users read and write by organization id, other users by
 * their own user id, and deletion goes by record id alone. Lists reach the view through
 * showCollections, and write outcomes through showResult, where a null Throwable means success.
 * Every callback reads getView() again and skips the update when it is null.
 */
package com.syrevan.snail.collection;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.CollectionPointInfo;
import com.syrevan.snail.bean.CollectionPointUpdate;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.contract.CollectionModel;
import com.syrevan.snail.contract.CollectionPresenter;
import com.syrevan.snail.contract.CollectionView;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.util.AccountManager;

import java.util.List;

public class CollectionPresenterImpl extends BasePresenter<CollectionModel, CollectionView> implements CollectionPresenter {
    @Override
    public CollectionModel createModel() {
        // Factory override required by BasePresenter; each call builds a new model instance.
        return new CollectionModelImpl();
    }

    @Override
    public void loadCollections() {
        CollectionModel model = getModel();
        Context context = getContext();
        // With no context or model there is nothing to call, so the load is dropped and the view
        // gets no callback at all, not even an error.
        if (context == null || model == null) {
            return;
        }
        UserBean user = AccountManager.getInstance().getCurrentUser();
        // Company accounts list the addresses stored under their organization. The orgId goes into
        // the parameter that CollectionModel.queryCollectionsByOrg names userId.
        if (user.getUserType().isCompany()) {
            // 查组织下的常用地址
            model.queryCollectionsByOrg(context, user.orgId, new BaseModel.LifecycleObserver<BaseResponse<List<CollectionResponse>>>() {
                @Override
                protected boolean doError(Throwable e, BaseResponse<List<CollectionResponse>> response) {
                    // If the base doError reports false, the throwable is shown as a toast here.
                    // This override returns false whatever the base returned.
                    if (!super.doError(e, response)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }

                @Override
                protected void onError(Throwable e, BaseResponse<List<CollectionResponse>> response) {
                    CollectionView view = getView();
                    if (view != null) {
                        // A null list paired with the throwable tells the view the load failed.
                        view.showCollections(e, null);
                    }
                }

                @Override
                protected void onResponse(BaseResponse<List<CollectionResponse>> response) {
                    CollectionView view = getView();
                    if (view != null) {
                        // On success the error slot is null and the list is taken from the
                        // response's result data as it stands, so it may be empty.
                        view.showCollections(null, response.getResultData());
                    }
                }
            });
        } else {
            // 查用户下的常用地址
            model.queryCollections(context, user.getUserId(), new BaseModel.LifecycleObserver<BaseResponse<List<CollectionResponse>>>() {
                // Same observer logic as the organization branch; only the query differs, and it
                // is keyed by the user's own id.
                @Override
                protected boolean doError(Throwable e, BaseResponse<List<CollectionResponse>> response) {
                    if (!super.doError(e, response)) {
                        // 默认处理
                        BaseModel.toast(e);
                    }
                    return false;
                }

                @Override
                protected void onError(Throwable e, BaseResponse<List<CollectionResponse>> response) {
                    CollectionView view = getView();
                    if (view != null) {
                        view.showCollections(e, null);
                    }
                }

                @Override
                protected void onResponse(BaseResponse<List<CollectionResponse>> response) {
                    CollectionView view = getView();
                    if (view != null) {
                        view.showCollections(null, response.getResultData());
                    }
                }
            });
        }
    }

    @Override
    public void addCollectionPoint(CollectionPointInfo info) {
        CollectionModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // The current user is read again on each call, so an account switch between calls changes
        // which owner the write goes to.
        UserBean user = AccountManager.getInstance().getCurrentUser();
        // Exactly one owner field is set on the caller's info object, which is changed in place.
        // For a company user with orgId 12 the info gets orgId "12" and a null userId; for any
        // other user it gets userId and a null orgId.
        if (user.getUserType().isCompany()) {
            info.setOrgId(String.valueOf(user.orgId));
            info.setUserId(null);
        } else {
            info.setUserId(user.userId);
            info.setOrgId(null);
        }
        // Write results use a raw BaseResponse observer because only the success flag is checked.
        model.addCollectionPoint(context, info, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onError(Throwable e, BaseResponse response) {
                CollectionView view = getView();
                if (view != null) {
                    view.showResult(e);
                }
            }

            @Override
            protected void onResponse(BaseResponse response) {
                CollectionView view = getView();
                if (view != null) {
                    // A non-null response that reports success maps to showResult(null). A null or
                    // unsuccessful response becomes a Throwable with a fixed add-failure message,
                    // so the view handles it the same way as a request error.
                    if (response != null && response.success()) {
                        view.showResult(null);
                    } else {
                        view.showResult(new Throwable("添加常用位置失败"));
                    }
                }
            }
        });
    }

    @Override
    public void updateCollectionPoint(CollectionPointUpdate update) {
        CollectionModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        UserBean user = AccountManager.getInstance().getCurrentUser();
        // Same owner rule as addCollectionPoint, applied to the update object.
        if (user.getUserType().isCompany()) {
            update.setOrgId(String.valueOf(user.orgId));
            update.setUserId(null);
        } else {
            update.setUserId(user.userId);
            update.setOrgId(null);
        }
        model.updateCollectionPoint(context, update, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onError(Throwable e, BaseResponse response) {
                CollectionView view = getView();
                if (view != null) {
                    view.showResult(e);
                }
            }

            @Override
            protected void onResponse(BaseResponse response) {
                CollectionView view = getView();
                if (view != null) {
                    // As in add: success gives a null result, and anything else gives a Throwable
                    // with a fixed update-failure message.
                    if (response != null && response.success()) {
                        view.showResult(null);
                    } else {
                        view.showResult(new Throwable("修改常用位置失败"));
                    }
                }
            }
        });
    }

    @Override
    public void deleteCollectionPoint(int id) {
        CollectionModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // Deletion sends only the record id; no user or organization is attached, unlike add and
        // update.
        model.deleteCollectionPoint(context, id, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onError(Throwable e, BaseResponse response) {
                CollectionView view = getView();
                if (view != null) {
                    view.showResult(e);
                }
            }

            @Override
            protected void onResponse(BaseResponse response) {
                CollectionView view = getView();
                if (view != null) {
                    // Success gives showResult(null); a null or failed response gives a Throwable
                    // with a fixed delete-failure message.
                    if (response != null && response.success()) {
                        view.showResult(null);
                    } else {
                        view.showResult(new Throwable("删除常用位置失败"));
                    }
                }
            }
        });
    }
}
