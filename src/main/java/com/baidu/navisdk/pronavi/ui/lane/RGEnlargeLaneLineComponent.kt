/*
 * Manages an optional enlarged lane-line view that lives inside the container handed to
 * bindContainer. onCreateViewHook creates it through NewGuideFactory only when canShowEnlargeLane
 * allows. onConfigurationChanged creates or releases it again under the same test, then
 * re-attaches it. onHide releases it. While laneLineView is null, every API call that touches it
 * does nothing and the width query reports 0.
 */
package com.baidu.navisdk.pronavi.ui.lane

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.module.newguide.NewGuideFactory
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMLaneLineView
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil

/**
 * 放大车道线
 * 1、判断引导类型 - 适配在普通导航/全屏贴边导航显示放大车道线
 * 2、更新放大车道线Image
 * 3、更新放大车道线显隐
 */
class RGEnlargeLaneLineComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    /**
     * Null whenever the current mode does not allow the enlarged lane, or after onHide; all uses
     * go through safe calls.
     */
    private var laneLineView: RGMMLaneLineView? = null

    override fun getComponentName() = "RGEnlargeLaneLineComponent"

    override fun shouldDrawBackground(): Boolean {
        return false
    }

    override fun bindContainer(apiId: Int, view: View?): ViewGroup? {
        // A view that is not a ViewGroup leaves containerView null, and the factory and attach
        // calls then receive null.
        containerView = view as? ViewGroup
        return super.bindContainer(apiId, view)
    }

    override fun handleApiCall(api: ApiRequest): ApiResult? {
        // Ids 10002 and 10003 yield a null result, because their helpers return Unit and `run {
        // null }` maps that to null. For 10003, paramA must be a non-null Boolean or the cast
        // throws.
        return when (api.getApiId()) {
            // 获取放大车道线的宽度
            // resultA -> (Int) 放大车道线的宽度  拿不到时返回0
            10001 -> ApiResult.success().withValue(getEnlargeLaneWidth())
            // 更新放大车道线Image
            // @param paramA -> (ArrayList<Int>?)  车道线图片资源
            10002 -> updateEnlargeLaneLineImage(api.get("paramA") as ArrayList<Int>?)?.run { null }
            // 更新放大车道线显隐
            // @param paramA -> (Boolean) true-显示放大车道线 false-隐藏放大车道线
            10003 -> setEnlargeLaneShow(api.get("paramA") as Boolean)?.run { null }
            else -> super.handleApiCall(api)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The show rule is checked again here because full-screen state or screenMode can change
        // with the configuration; the view is built only once and kept while the rule holds.
        if (canShowEnlargeLane()) {
            if (laneLineView == null) {
                laneLineView = NewGuideFactory.getInstance().createEnlargeLane(
                    uiContext.getNaviContext(),
                    containerView,
                    uiContext.isNightMode(),
                )
            }
        } else {
            laneLineView?.release()
            laneLineView = null
        }
        // A null configuration falls back to portrait; night mode is applied again after attaching
        // so a reused view matches the current theme.
        laneLineView?.attach(containerView, newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT, 100)
        laneLineView?.setNightMode(uiContext.isNightMode())
    }

    override fun onCreateViewHook(apiId: Int, view: View?): View? {
        super.onCreateViewHook(apiId, view)
        // The view is replaced rather than reused here, and the hook always returns null whatever
        // the base class produced.
        laneLineView = if (canShowEnlargeLane()) {
            NewGuideFactory.getInstance().createEnlargeLane(
                uiContext.getNaviContext(),
                containerView,
                uiContext.isNightMode()
            )
        } else {
            null
        }
        return null
    }

    override fun onShow() {
        super.onShow()
        laneLineView?.onResume()
    }

    override fun onHide() {
        super.onHide()
        // After release the view is dropped, so it is only rebuilt by onCreateViewHook or
        // onConfigurationChanged.
        laneLineView?.release()
        laneLineView = null
    }

    private fun getEnlargeLaneWidth() = laneLineView?.getLaneWidth() ?: 0

    private fun updateEnlargeLaneLineImage(laneLineImageResources: ArrayList<Int>?) {
        try {
            laneLineView?.setLaneImages(laneLineImageResources)
        } catch (e: Exception) {
            LogUtil.e(TAG, "Exception - updateEnlargeLaneLineImage,$e")
        }
    }

    private fun setEnlargeLaneShow(show: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "setEnlargeLaneShow: $show")
        }
        laneLineView?.apply {
            if (show) {
                // The `return` exits setEnlargeLaneShow itself, because apply is inline. So in
                // screenMode 2 the enlarged lane stays unstarted unless the normal-lane component
                // supports API 10007.
                if (screenMode == 2 && !isNormalLaneLineEnabled()) {
                    return
                }
                startWithoutArgs()
            } else hide()
        }
    }

    private fun isNormalLaneLineEnabled(): Boolean {
        return uiContext.checkComponentSupport("RGNormalLaneLineComponent", 10007)
    }

    /**
     * True when screenMode is 1, when navigation is not running, or when it is running in full
     * screen. For example, running navigation that is not full screen with screenMode 2 gives
     * false.
     */
    private fun canShowEnlargeLane(): Boolean {
        return 1 == screenMode
            || !isNaviRunning()
            || (isNaviRunning() && ProNaviUtil.isFullScreen())
    }
}
