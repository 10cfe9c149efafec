/*
 * Map view callback whose only active behaviour is item-click handling. Each click is handed to
 * the NaviSdkHelper singleton together with the route-click listener stored by
 * setRouteClickedListener, and the helper's answer is returned. The other callbacks are left
 * empty.
 */
package com.baidu.navisdk.adapter.impl;

import com.baidu.navisdk.adapter.IBNMiniMapViewManager;
import com.baidu.navisdk.NaviSdkHelper;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.NaviMapViewListener;

public class NaviMapViewListenerImpl implements NaviMapViewListener {

    private IBNMiniMapViewManager.IRouteClickedListener mRouteClickedListener;

    @Override
    public void onMapRenderModeChange(int i) {

    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void resizeScreen(int i, int i1) {

    }

    @Override
    public boolean onItemClick(String s, int i, int i1) {
        // If setRouteClickedListener was never called, a null listener is passed on.
        return NaviSdkHelper.getInstance().handleItemClick(s, i, i1, mRouteClickedListener);
    }

    @Override
    public Point onTapInterception(Point point) {
        return null;
    }

    @Override
    public void onAction(int i, Object o) {

    }

    /**
     * This replaces any earlier listener, and passing null clears it for later clicks.
     */
    public void setRouteClickedListener(IBNMiniMapViewManager.IRouteClickedListener mRouteClickedListener) {
        this.mRouteClickedListener = mRouteClickedListener;
    }

}
