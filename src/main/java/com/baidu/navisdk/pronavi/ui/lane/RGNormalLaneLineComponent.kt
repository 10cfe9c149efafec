/*
 * Owns the normal lane-line view and answers lane queries and commands from other components
 * through API ids. The view is created once in onCreateViewHook and re-attached on configuration
 * changes. It is released in onHide and not recreated until onCreateViewHook runs again. Showing
 * and hiding also post a bucket-visibility refresh to RGLandGuideBelowBucketComponent. Image
 * updates are mirrored to a second lane view that the same component returns.
 */
package com.baidu.navisdk.pronavi.ui.lane

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.module.newguide.NewGuideFactory
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMLaneLineView
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil

/**
 * 普通车道线
 */
class RGNormalLaneLineComponent(context: UiContext) : RGUiComponent<UiContext>(context), ApiCallHandler {

    private var laneLineView: RGMMLaneLineView? = null

    override fun getComponentName() = "RGNormalLaneLineComponent"

    override fun shouldDrawBackground(): Boolean {
        return false
    }

    override fun bindContainer(apiId: Int, view: View?): ViewGroup? {
        containerView = view as? ViewGroup
        return super.bindContainer(apiId, view)
    }

    override fun handleApiCall(api: ApiRequest): ApiResult? {
        // Commands such as 10003–10005, 10008 and 10009 return null results via `run { null }` on
        // Unit. 10001 reports whether the view was started, while 10007 reports isLaneLineVisible,
        // so the two can differ.
        return when (api.getApiId()) {
            /**
             * 是否展示普通车道线
             * resultA -> (Boolean) true-showing; false-hidden
             */
            10001 -> ApiResult.success().withValue(laneLineView?.isStarted() ?: false)
            // 获取可见的车道线宽度,不可见时返回0
            // resultA -> (Int) 普通车道线的宽度  拿不到时返回0
            10002 -> ApiResult.success().withValue(getVisibleLaneLineWidth())
            // 显示普通车道线
            10003 -> showLaneLineView()?.run { null }
            // 隐藏普通车道线
            10004 -> hideLaneLineView()?.run { null }
            // 更新普通车道线Image
            // @param paramA -> (ArrayList<Int>?)  车道线图片资源
            10005 -> updateLaneLineImage(api.get("paramA") as ArrayList<Int>?)?.run { null }
            // 获取车道矩形
            // @param resultA -> (Rect?) 车道矩形
            10006 -> ApiResult.success().withValue(getLaneLineRect())
            // resultA -> (Boolean) 车道线是否展示
            10007 -> ApiResult.success().withValue(laneLineView?.isLaneLineVisible() ?: false)
            // 车道线截帧
            10008 -> laneLineView?.freezeLaneLines()?.run { null }
            // 退出车道线截帧
            10009 -> laneLineView?.unfreezeLaneLines()?.run { null }
            else -> super.handleApiCall(api)
        }
    }

    /**
     * Gives 0 when the view is missing or not visible, or when it is visible outside drive mode.
     */
    private fun getVisibleLaneLineWidth(): Int {
        var visibleView: RGMMLaneLineView? = laneLineView
        if (visibleView?.isLaneLineVisible() == true) {
            // Example: visible with drive mode off gives null here, so the method returns 0 even
            // though a width exists.
            visibleView = if (uiContext.isDriveMode()) visibleView else null
        } else {
            visibleView = null
        }
        return visibleView?.getLaneWidth() ?: 0
    }

    private fun getLaneLineRect(): Rect? = laneLineView?.getLaneRect()

    private fun hideLaneLineView() {
        laneLineView?.hide()
        // The refresh is sent even when laneLineView is null, so the bucket side re-evaluates
        // regardless.
        refreshBucketVisible(111)
    }

    private fun showLaneLineView() {
        // Each blocked mode returns before the refresh, so no bucket update is posted when showing
        // is refused; the log for mode 2 labels it D3.
        if (RouteGuideController.getInstance().isFuzzyMode()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "showLaneLineView: isFuzzyMode")
            }
            return
        }
        if (RouteGuideController.getInstance().isVdrFuzzyMode()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "showLaneLineView: isVdrFuzzyMode")
            }
            return
        }
        if (uiContext.isModeEnabled(2)) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "showLaneLineView: isD3Mode")
            }
            return
        }
        laneLineView?.let {
            // Starting the view comes before the RGBucketGroupComponent call, which is executed in
            // place, while the bucket refresh below is posted.
            it.startWithoutArgs()
            uiContext.getApiCenter()?.target("RGBucketGroupComponent")?.select(2022)?.execute()
        }
        refreshBucketVisible(111)
    }

    private fun updateLaneLineImage(laneLineImageResources: ArrayList<Int>?) {
        // Each target has its own try block, so a failure on this view does not stop the
        // below-guide view from receiving the same images.
        try {
            laneLineView?.setLaneImages(laneLineImageResources)
        } catch (e: Exception) {
            LogUtil.e(TAG, "Exception - updateLaneLineImage,$e")
        }
        val belowGuideLaneLineView = findBelowGuideLaneLineView()
        if (belowGuideLaneLineView != null) {
            try {
                belowGuideLaneLineView.setLaneImages(laneLineImageResources)
            } catch (e: Exception) {
                LogUtil.e(TAG, "Exception - updateLaneLineImage BelowGuide,$e")
            }
        }
    }

    private fun findBelowGuideLaneLineView(): RGMMLaneLineView? {
        // Returns null when the call yields no result or resultA is absent; otherwise the result
        // is cast to RGMMLaneLineView.
        return uiContext.getApiCenter().target("RGLandGuideBelowBucketComponent").select(122661).execute()?.run {
            getResult("resultA")?.let {
                it as RGMMLaneLineView
            }
        }
    }

    /**
     * The value is only forwarded as the parameter of API 1017; the log line converts it to a name
     * via RouteGuideUtils.
     */
    private fun refreshBucketVisible(italyBucketType: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "refreshLeftBucketItemVisible: ${RouteGuideUtils.bucketToString(italyBucketType)}")
        }
        uiContext.getApiCenter()?.target("RGLandGuideBelowBucketComponent")
            ?.select(1017)?.addParam(italyBucketType)
            ?.post()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Unlike the enlarged-lane component, this only re-attaches an existing view and never
        // creates or releases one.
        laneLineView?.attach(containerView, newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT, 101)
        laneLineView?.setNightMode(uiContext.isNightMode())
    }

    override fun onCreateViewHook(apiId: Int, view: View?): View? {
        // The null check keeps one view across repeated hooks, so a second call does not replace a
        // started view.
        if (laneLineView == null) {
            laneLineView = NewGuideFactory.getInstance().createNormalLane(
                uiContext.getNaviContext(),
                containerView,
                uiContext.isNightMode()
            )
        }
        return super.onCreateViewHook(apiId, view)
    }

    override fun onShow() {
        super.onShow()
        laneLineView?.onResume()
    }

    override fun onHide() {
        super.onHide()
        laneLineView?.release()
        laneLineView = null
    }

    override fun getLaneViews(): Array<View>? {
        // Returns null when no view exists, for example after onHide.
        return laneLineView?.getFloatingViews()
    }
}
