/*
 * Base class for route-guide UI components. It holds the context, container, sub-view, guide mode
 * and night-mode flag, which every constructor fills through init. init also registers the
 * instance with EventRegistry. start and stop only toggle a started flag, and hide is stop(null).
 * A single delayed auto-hide task is scheduled on BackgroundWorker and runs onAutoHide when it
 * fires. Subclasses override the empty lifecycle hooks (onBind, onShow, onHide, onResume, onPause,
 * onDestroyView, onRestoreState).
 */
package com.baidu.navisdk.ui.routeguide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.interfaces.ApiCallHandler;
import com.baidu.navisdk.framework.interfaces.pronavi.hd.RGHDUiSwitchParams;
import com.baidu.navisdk.pronavi.util.ProNaviUtil;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView;
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.EventRegistry;
import com.baidu.navisdk.util.worker.BackgroundTask;
import com.baidu.navisdk.util.worker.BackgroundWorker;
import com.baidu.navisdk.util.worker.TaskOptions;

/**
 * UI组件的基类
 */
public abstract class BaseRouteGuideView implements ApiCallHandler {

    /**
     * Set from RouteGuideController in init and replaced by setContainer. isModeAllowed rejects
     * the value 2.
     */
    protected int guideMode;
    protected Context context;
    protected ViewGroup container;
    protected RouteGuideSubView subView;
    /**
     * Read through isStarted; only start and stop change it.
     */
    private boolean started = false;
    /**
     * The initial true is always overwritten in init by UiUtils.isNightStyle().
     */
    protected boolean nightMode = true;
    protected boolean hidden = false;

    @Override
    public View[] getFloatingViews() {
        return null;
    }

    public void onBind() {

    }

    public void onShow() {}

    /**
     * Only cancels a pending autoHideTask; nothing new is submitted here.
     */
    protected void postAutoHide() {
        BackgroundWorker.getInstance().cancelTask(autoHideTask, false);
    }

    protected  RGHDUiSwitchParams getNavigationInfo(){
        return RouteGuideUtils.getHDUiSwitchParams();
    }

    protected void onAutoHide() {}

    protected boolean isModeAllowed() {
        return guideMode != 2;
    }

    protected boolean isMapModeSupported() {
        return ProNaviUtil.INSTANCE.isMapModeSupported();
    }

    /**
     * Compares the calling thread with the main Looper's thread.
     */
    protected boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    public void onHide() {

    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onDestroyView() {

    }

    public void hide() {
        stop(null);
    }

    public void setContainer(ViewGroup container, int guideMode) {
        this.container = container;
        this.guideMode = guideMode;
    }

    public void setSubView(RouteGuideSubView subView) {
        this.subView = subView;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * The second argument is the inverse of shown.
     */
    protected void setViewShown(boolean shown, View view) {
        RouteGuideController.getInstance().setViewState(true, !shown, view);
    }

    public boolean start(Bundle args) {
        started = true;
        return true;
    }

    /**
     * Clears subView and context but keeps container, so a released instance must not use context
     * again.
     */
    public void release() {
        subView = null;
        context = null;
    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    protected Drawable getDrawable(int id) {
        return UiUtils.getDrawable(id, nightMode);
    }

    /**
     * Each constructor funnels into init. The four-argument form ignores its guideMode parameter;
     * the mode always comes from RouteGuideController.
     */
    public BaseRouteGuideView(Context context, ViewGroup container) {
        init(context, container, null);
    }

    public BaseRouteGuideView(Context context, ViewGroup container, RouteGuideSubView subView) {
        init(context, container, subView);
    }

    public BaseRouteGuideView(Context context, ViewGroup container, RouteGuideSubView subView, int guideMode) {
        init(context, container, subView);
    }

    /**
     * Cancelling first keeps at most one pending auto-hide. Calling this again restarts the
     * countdown with the new delay.
     */
    protected void scheduleAutoHide(int delay) {
        BackgroundWorker.getInstance().cancelTask(autoHideTask, false);
        BackgroundWorker.getInstance().submitDelayedTask(autoHideTask, new TaskOptions(2, 0), delay);
    }

    /**
     * Each run calls onAutoHide; the returned value is always null.
     */
    private final BackgroundTask<String, String> autoHideTask = new BackgroundTask<String, String>("BNBaseView-autoHideTask", null) {
        @Override
        protected String execute() {
            onAutoHide();
            return null;
        }
    };

    private void init(Context context, ViewGroup container, RouteGuideSubView subView) {
        this.context = context;
        this.container = container;
        this.subView = subView;
        this.nightMode = UiUtils.isNightStyle();
        this.guideMode = RouteGuideController.getInstance().getGuideMode();
        // Registration happens inside the constructor, before any subclass fields are initialised.
        EventRegistry.register(this);
    }

    public void stop(Bundle args) {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Subclasses overriding start(Bundle) must accept a null Bundle here.
     */
    public boolean startWithoutArgs() {
        return start(null);
    }
}
