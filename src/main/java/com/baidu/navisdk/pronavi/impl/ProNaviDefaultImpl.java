/*
 * Implements every NaviListener method with a fixed answer and no side effects, apart from storing
 * one callback. setListener, getListener and clearListener manage that callback. Each event hook
 * is empty, and each query returns a constant, so calls made on this object leave no trace in
 * later answers.
 */
package com.baidu.navisdk.pronavi.impl;

import com.baidu.navisdk.framework.interfaces.NaviListener;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.MapLocation;

/**
 * NaviListener的默认实现类，需要恢复默认状态的时候可以用来设置
 */
public class ProNaviDefaultImpl implements NaviListener {
    /**
     * This is the only state in the class. setListener writes it and clearListener nulls it, and
     * no method here invokes it, so events are never passed on to it.
     */
    private NaviListener.Callback listener;
    @Override
    public void onNaviInit() {

    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public NaviListener.Callback getListener() {
        return listener;
    }

    @Override
    public void setListener(NaviListener.Callback listener) {
        this.listener = listener;
    }

    /**
     * The delegate argument is discarded, which is why getDelegate returns null even right after
     * this call.
     */
    @Override
    public void setDelegate(NaviListener.Delegate delegate) {

    }

    @Override
    public void onTeamInfoUpdate(String teamId, int navigateId, String carId, int type) {

    }

    @Override
    public void setGuidePanelVisible(boolean visible) {

    }

    @Override
    public boolean isTeamNavi() {
        // Team navigation is always reported off, because onTeamInfoUpdate drops its data.
        return false;
    }

    @Override
    public int getNaviType() {
        // The type stays 0 because onNaviTypeChanged records nothing.
        return 0;
    }

    @Override
    public void setTrafficColor(int color) {

    }

    @Override
    public void setRouteWidth(int width) {

    }

    @Override
    public void onUserIdChanged(String userId) {

    }

    @Override
    public void onNaviViewCreated() {

    }

    @Override
    public void onStatusCode(int code) {

    }

    @Override
    public void onRoutePlanStart() {

    }

    @Override
    public long getNaviStartTime() {
        // No timing is tracked, so the start time is always 0.
        return 0;
    }

    @Override
    public void onRefreshRoute() {

    }

    @Override
    public void setControlPanelVisible(boolean visible) {

    }

    @Override
    public void onLocationChange(MapLocation location) {

    }

    @Override
    public void onNaviTypeChanged(int type) {

    }

    @Override
    public void setMapGestureEnable(boolean enable) {

    }

    @Override
    public void onNaviViewDestroyed() {

    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void setVoiceEnable(boolean enable) {

    }

    @Override
    public void setRouteColor(int color) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void onNaviPageShow() {

    }

    @Override
    public void onNoNewRoute() {

    }

    /**
     * Position, speed and distance updates are dropped, so no query in this class ever reflects
     * them.
     */
    @Override
    public void onNaviInfoUpdate(long mapNodeId, float distance, float speed, double latitude, double longitude, double altitude, double accuracy, float direction) {

    }

    @Override
    public boolean isShowCustomView() {
        return false;
    }

    @Override
    public boolean interceptRoutePlan() {
        // Each intercept query here (route plan, yaw, exit dialog, arrival, guide-end parking)
        // returns false, so this object never asks to intercept.
        return false;
    }

    @Override
    public void onNaviComplete() {

    }

    @Override
    public void onNaviRelease() {

    }

    @Override
    public NaviListener.Delegate getDelegate() {
        // This always returns null, consistent with setDelegate ignoring its argument, so callers
        // reading it need a null check.
        return null;
    }

    @Override
    public void onReRouteComplete() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false means this object does not consume the back press.
        return false;
    }

    @Override
    public void onNaviResume() {

    }

    @Override
    public void setTopBarVisible(boolean visible) {

    }

    @Override
    public void onNaviPause() {

    }

    @Override
    public void onRoutePlanCancel() {

    }

    @Override
    public boolean interceptYaw() {
        return false;
    }

    @Override
    public void setBottomBarVisible(boolean visible) {

    }

    @Override
    public void onRoutePlanNodeUpdate(RoutePlanNode node) {

    }

    @Override
    public void onQuitNavi() {

    }

    @Override
    public boolean isShowRoadCondition() {
        return false;
    }

    @Override
    public void onMapRefresh() {

    }

    @Override
    public boolean isShowCarLogo() {
        return false;
    }

    @Override
    public void onGuideEnd() {

    }

    @Override
    public boolean isHideGuidePanel() {
        return false;
    }

    @Override
    public void onShapeChanged(int type, int shapeId) {

    }

    @Override
    public void vectorCMLYawChanged(double angle) {

    }

    @Override
    public void toStopNavigation() {

    }

    @Override
    public void stopTTSAndAllVoice() {

    }

    @Override
    public boolean showVectorMap() {
        return false;
    }

    @Override
    public boolean showNaviEndPage() {
        return false;
    }

    @Override
    public boolean isNodeClick() {
        // This is the one boolean query that returns true; every other boolean query in this class
        // returns false.
        return true;
    }

    @Override
    public boolean isInterceptGuideEndPoiPark() {
        return false;
    }

    @Override
    public boolean interceptExitDialog() {
        return false;
    }

    @Override
    public void onNaviPageHide() {

    }

    @Override
    public boolean finishNaviActivity() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String getNaviSessionId() {
        // No session id is kept, so this returns null and callers must handle that.
        return null;
    }

    @Override
    public boolean isSupportVoice() {
        // Voice is always reported unsupported, and setVoiceEnable does not change this answer.
        return false;
    }

    @Override
    public boolean interceptArrive() {
        return false;
    }

    /**
     * Arrival and yaw events have no effect here, and interceptArrive and interceptYaw stay false
     * regardless.
     */
    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onYawing() {

    }
}
