/*
 * Shows and hides the navigation floating window as a UI component that follows the guide
 * lifecycle. On start, showFloatViewIfNeeded runs a chain of guard checks. Only when every check
 * passes does it lazily create a single RGFloatView and show it. Stop, destroy and the ArriveDest
 * or IndoorPark events hide the view but keep the instance. Reset hides it and drops the
 * reference, so the next show builds a fresh view. The nullable floatView field is the only state
 * these methods share.
 */
package com.baidu.navisdk.pronavi.ui.floatguide

import android.os.Bundle
import android.provider.Settings
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.function.FunctionSwitch
import com.baidu.navisdk.module.pronavi.model.ProNaviModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGFloatView
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class RGFloatViewComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    //浮窗
    private var floatView: RGFloatView? = null

    override fun getComponentName(): String {
        return "RGFloatViewComponent"
    }

    /**
     * 隐藏导航浮窗
     */
    private fun hideFloatView() {
        // The log records whether the view was ever created; a null floatView makes the rest of
        // this method a no-op.
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(TAG, "hideRGFloatView : ${floatView == null}")
        }

        floatView?.apply {
            // hide is called only while the view is showing, so repeated stop or destroy calls do
            // not hide it twice.
            if (this.isShowing()) {
                this.hide()
            }
        }
    }

    private fun showFloatViewIfNeeded() {
        // Each guard returns early and leaves the view untouched, so a window that is already
        // showing is not hidden by a failed check here.
        if (context.isSpecialState()) {
            return
        }
        if (RouteGuideUtils.getGuideMode() == 0) {
            return
        }
        if (!RouteGuideManager.isNaviActive()) {
            return
        }
        //到达终点
        if (context.isCurrentState("ArriveDest")) {
            return
        }
        if (IndoorParkController.getInstance().isActive()) {
            return
        }
        // The feature switch, overlay permission and user preference checks block showing only
        // while NaviSwitches.isEnabled() is true; when it is false, all three are bypassed.
        if (!(FunctionSwitch.FUNC_FLOAT_SETTING.isEnabled()) && NaviSwitches.isEnabled()) {
            LogUtil.e(TAG, "FUNC_FLOAT_SETTING = false!")
            return
        }

        if (ProNaviModel.hasClosedFloatView) {
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e(
                    TAG,
                    "showRGFloatViewIfNeeded: hasClosedFoatView"
                )
            }
            return
        }
        if (!RouteGuideManager.getInstance().isFloatEnabled()) {
            return
        }
        val hasPermission = EngineCenter.hasPermission(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // A missing overlay permission is recorded as a user-operation statistic before returning.
        if (!hasPermission && NaviSwitches.isEnabled()) {
            UserOpStatistics.getInstance().add("3.x.6")
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e(
                    TAG,
                    "showRGFloatView success has no permission"
                )
            }
            return
        }
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(
                TAG,
                "showRGFloatView success has permission"
            )
        }
        if (!(BNCommSettingManager.getInstance().prefFloatSwitch) && NaviSwitches.isEnabled()) {
            return
        }
        //初始化浮窗
        if (floatView == null) {
            floatView = RGFloatView()
        }
        floatView?.show()
    }


    override fun onStart() {
        super.onStart()
        if (RouteGuideManager.isNaviActive()) {
            showFloatViewIfNeeded()
        }
    }

    override fun onStop() {
        super.onStop()
        hideFloatView()
    }

    override fun onEvent(source: String?, event: String?, bundle: Bundle?) {
        super.onEvent(source, event, bundle)
        if (event == "ArriveDest" || event == "IndoorPark") {
            hideFloatView()
        }
    }

    override fun onReset() {
        super.onReset()
        // Any exception from hiding is logged and swallowed, so reset never propagates it; if hide
        // throws, floatView keeps its old reference.
        try {
            hideFloatView()
            floatView = null
        } catch (e: Exception) {
            LogUtil.e(TAG, "reset hideRGFloatView e:${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideFloatView()
    }
}
