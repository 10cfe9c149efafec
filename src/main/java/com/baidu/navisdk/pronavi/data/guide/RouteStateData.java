/*
 * Holds five route-guidance state flags, all false at construction and after reset. Setters and
 * getters pass the flags through unchanged, with one exception. isCarLogoFree reports false
 * whenever ProNaviModule.naviMode is 2, whatever flag was stored.
 */
package com.baidu.navisdk.pronavi.data.guide;

import com.baidu.navisdk.module.pronavi.ProNaviModule;

public final class RouteStateData {

    private boolean carLogoFree;
    private boolean preYawing;
    private boolean yawing;
    private boolean fakeYawing;
    private boolean calcRouteFail;

    public final void setCalcRouteFail(boolean calcRouteFail) {
        this.calcRouteFail = calcRouteFail;
    }

    public final boolean isCalcRouteFail() {
        return this.calcRouteFail;
    }

    public final void setCarLogoFree(boolean carLogoFree) {
        this.carLogoFree = carLogoFree;
    }

    public final boolean isCarLogoFree() {
        // In mode 2 the stored flag is ignored but kept, so it is reported again once the mode
        // changes.
        if (ProNaviModule.naviMode == 2) {
            return false;
        } else {
            return this.carLogoFree;
        }
    }

    public final void setFakeYawing(boolean fakeYawing) {
        this.fakeYawing = fakeYawing;
    }

    public final boolean isFakeYawing() {
        return this.fakeYawing;
    }

    public final void setPreYawing(boolean preYawing) {
        this.preYawing = preYawing;
    }

    public final boolean isPreYawing() {
        return this.preYawing;
    }

    public final void setYawing(boolean yawing) {
        this.yawing = yawing;
    }

    public final boolean isYawing() {
        return this.yawing;
    }

    /**
     * Clears every flag, including carLogoFree.
     */
    public final void reset() {
        this.carLogoFree = false;
        this.preYawing = false;
        this.yawing = false;
        this.fakeYawing = false;
        this.calcRouteFail = false;
    }

    @Override
    public String toString() {
        // Goes through isCarLogoFree, so the printed value follows the mode-2 rule rather than the
        // raw field.
        return "RGRouteStateData(isCarLogoFree=" + this.isCarLogoFree() + ", isPreYawing=" + this.preYawing + ", isYawing=" + this.yawing + ", isFakeYawing=" + this.fakeYawing + ", isCalcRouteFail=" + this.calcRouteFail + ')';
    }
}
