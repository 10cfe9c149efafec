/*
 * Connects the city view to the city model: getOpenCities fetches open cities through a
 * lifecycle-bound observer and reports the outcome to the view's onOpenCities. A non-empty result
 * is sorted on a ThreadPoolManager thread using InsuranceCity's natural order, then posted back
 * through mHandler before it reaches the view. An empty result goes straight to the view. An error
 * reaches the view with a null list.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCity;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.Collections;
import java.util.List;

public class CityPresenterImpl extends BasePresenter<CityModel, CityView> implements CityPresenter {
    @Override
    public CityModel createModel() {
        return new CityModelImpl();
    }

    @Override
    public void getOpenCities(int type) {
        CityModel model = getModel();
        Context context = getContext();
        // Without a context or model the request is skipped, and the view gets no callback at all.
        if (context == null || model == null) {
            return;
        }
        model.getOpenCities2(context, type, new BaseModel.LifecycleObserver<BaseResponse<List<InsuranceCity>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<InsuranceCity>> response) {
                // The toast is shown only when the base doError returns false; this override
                // returns false whatever the base returned.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<InsuranceCity>> response) {
                CityView view = getView();
                if (view != null) {
                    view.onOpenCities(e, null);
                }
            }


            @Override
            protected void onResponse(BaseResponse<List<InsuranceCity>> response) {
                List<InsuranceCity> cities = response.getResultData();
                // The else branch passes the list exactly as received, which may be empty or null,
                // with no sort.
                if (!ListUtils.isEmpty(cities)) {
                    // Sort off the main thread, then deliver on the handler
                    ThreadPoolManager.getInstance().execute(() -> {
                        // Sorts in place, so the view receives the same list object the response
                        // holds.
                        Collections.sort(cities);
                        // The view is fetched again inside the posted runnable because it may have
                        // gone away while the sort ran.
                        mHandler.post(() -> {
                            CityView view = getView();
                            if (view != null) {
                                view.onOpenCities(null, cities);
                            }
                        });
                    });
                } else {
                    CityView view = getView();
                    if (view != null) {
                        view.onOpenCities(null, cities);
                    }
                }

            }
        });
    }
}
