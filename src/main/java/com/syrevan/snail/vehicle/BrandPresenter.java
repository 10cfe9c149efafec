/*
 * Loads vehicle brands for a mode through the model and reports them to the attached view. A
 * lifecycle-aware observer receives the response. When the list has entries, it is sorted in place
 * on a pool thread, and the result is posted through mHandler before the view is told. An empty or
 * missing list, and any error, go to the view directly. Errors that the base observer does not
 * handle are also shown as a toast.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.Collections;
import java.util.List;

public class BrandPresenter extends BasePresenter<BrandModel2, BrandView> implements BrandPresenter2 {
    @Override
    public BrandModel2 createModel() {
        return new BrandModel();
    }

    @Override
    public void loadBrands(int mode) {
        Context context = getContext();
        BrandModel2 model = getModel();
        // Without a context or model no request is made, so the view gets no callback at all in
        // that case.
        if (context == null || model == null) {
            return;
        }

        model.fetchBrands(context, mode, new BaseModel.LifecycleObserver<BaseResponse<List<BrandEntity>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<BrandEntity>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<BrandEntity>> response) {
                BrandView view = getView();
                if (view != null) {
                    view.showBrands(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<BrandEntity>> response) {
                final List<BrandEntity> brands = response.getResultData();
                if (!ListUtils.isEmpty(brands)) {
                    // Collections.sort needs BrandEntity to be Comparable, and it reorders the
                    // response's own list rather than a copy.
                    ThreadPoolManager.getInstance().execute(() -> sortAndNotify(brands));
                } else {
                    // A null or empty list skips the pool and is handed on unsorted, so the view
                    // may receive null with a null error.
                    BrandView view = getView();
                    if (view != null) {
                        view.showBrands(null, brands);
                    }
                }
            }

            /**
             * Sorts off the main thread, then hands the result back to the handler.
             */
            private void sortAndNotify(List<BrandEntity> brands) {
                Collections.sort(brands);
                mHandler.post(() -> notifyView(brands));
            }

            private void notifyView(List<BrandEntity> brands) {
                // The view is looked up again after the thread hop because it may be gone by then;
                // a null view drops the sorted list.
                BrandView view = getView();
                if (view != null) {
                    view.showBrands(null, brands);
                }
            }
        });
    }
}
