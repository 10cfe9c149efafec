/*
 * Supplies the UI context for the new-energy navigation screen and adds one query, whether the
 * charge-station list has a result. That query answers only while the route-guide state machine is
 * in the "DynamicLayer" state.
 */
package com.baidu.navisdk.pronavi.newenergy;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.framework.data.DataCenter;
import com.baidu.navisdk.module.pronavi.model.NavConfigModel;
import com.baidu.navisdk.pageframe.store.data.ViewFullData;
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView;

public class NewEnergyLogic extends UiContext {
    public NewEnergyLogic(
        Activity activity,
        DataCenter dataCenter,
        NavConfigModel navConfigModel,
        RouteGuideSubView subView,
        ViewFullData iViewFullData,
        ViewGroup rootView,
        RGBaseLogicFrame rgBaseLogicFrame) {
        super(activity, dataCenter, navConfigModel, subView, iViewFullData, rootView, rgBaseLogicFrame);
    }

    @Override
    public boolean hasChargeStationResult() {
        boolean hasResult = false;
        // The state check runs first, so the charge-station component is never asked while another
        // route-guide state is active.
        if (!"DynamicLayer".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            return false;
        }
        // The call goes through the API center by component name and api number 3. A null result
        // and a false "resultA" flag both leave the answer false.
        ApiResult apiResult = getApiCenter().component("RGChargeStationListComponent").api(3).call();
        if (apiResult != null && apiResult.getBoolean("resultA")) {
            hasResult = true;
        }
        return hasResult;
    }
}
