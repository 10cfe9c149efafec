/*
 * Sets route-guide UI switch parameters for one mode: it passes 2 and null to the base, uses
 * height 11 in landscape, turns off the multi-map and keeps the landscape map visible.
 */
package com.baidu.navisdk.ui.routeguide.ar;

import com.baidu.navisdk.framework.interfaces.pronavi.hd.RGHDUiSwitchParams;

public final class ArRouteGuideMode extends RGHDUiSwitchParams {

    public ArRouteGuideMode() {
        super(2, null);
    }

    @Override
    protected int getDefaultHeight(boolean isLandscape) {
        // Only landscape is overridden; portrait falls back to the base class height.
        return isLandscape ? 11 : super.getDefaultHeight(isLandscape);
    }

    @Override
    protected boolean canShowMultiMap(boolean switching) {
        return false;
    }

    @Override
    protected boolean isLandMapVisible(boolean isEnableMapAgentAR) {
        return true;
    }
}
