/*
 * Holds navigation state on top of DefaultRepository, so observe, get and put still reach the
 * inherited data store. Each query here returns a fixed null, false or 0, and each setter, release
 * and clear has an empty body.
 */
package com.baidu.navisdk.navigation;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.b4nav.framework.repository.DefaultRepository;
import com.baidu.navisdk.b4nav.service.load.LoadDataState;
import com.baidu.navisdk.framework.data.NavData;
import com.baidu.navisdk.model.datastruct.RouteModel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteResult;

public class NavViewModel extends DefaultRepository {

    /**
     * 当前展示的路线
     */
    public RouteModel getCurrentModel() {
        // NavContext.getRouteModel forwards to this method.
        return null;
    }

    // 是否显示
    public boolean isShow(){return false;}


    /*当前正在导航的路线*/
    public RouteModel getRouteModel(){
        return null;
    }

    /**
     * 是否正在导航
     * @return true:处于导航状态, false:不处于导航状态
     */
    public boolean isNavigating() {
        return false;
    }


    public LoadDataState getLoader() {
        return null;
    }

    public boolean isRerouting() {
        return false;
    }

    public boolean isOffRoute() {
        return false;
    }

    public boolean isArrived() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }


    public boolean isNightMode() {
        return false;
    }

    /**
     * T comes from the caller's assignment target and is bounded by NavModel, so the call site
     * needs no cast.
     */
    public <T extends NavModel> T getModel() {
        return null;
    }

    public Bundle getExtras() {
        return null;
    }

    public int getMode() {
        return 0;
    }

    public MutableLiveData<NavData> getRouteData() {
        return null;
    }

    public RouteResult getRouteResult() {
        return null;
    }

    public int getCalcType() {
        return 0;
    }

    public void setForeground(boolean value) {
    }

    public void setMute(boolean value) {
    }

    public void setSimulating(boolean value) {
    }

    public void setFullScreen(boolean value) {
    }

    public MutableLiveData<Boolean> observeRefreshing() {
        return null;
    }

    public void setRouteResult(RouteResult routeResult) {
    }

    public void release() {
    }

    /**
     * Empty override, so the state.clear() call in NavContext.onDestroy leaves the inherited data
     * store's entries in place.
     */
    @Override
    public void clear() {
    }

}
