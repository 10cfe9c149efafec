/*
 * Wraps a ClassicGuideView follow-guide panel as a route-guide UI component that is driven by
 * numeric API requests. The panel is built lazily in onCreateContentView, and the component
 * reports false from needCreateViewOnInit. Every other entry point reaches the panel through a
 * null-safe call, so requests that arrive before it exists or after onRelease do nothing.
 * executeApi maps 10001 to close, 10002 to hide and 10003 to a data update. Day/night changes,
 * orientation changes and release are passed straight through to the panel.
 */
package com.baidu.navisdk.pronavi.ui.ugc

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.module.newguide.interfaces.FollowGuideInterface
import com.baidu.navisdk.module.newguide.subviews.guides.ClassicGuideView
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.model.FollowGuideData
import com.baidu.navisdk.util.common.LogModule

class RGGuideFollowComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    /**
     * Null until onCreateContentView builds it, and null again after onRelease.
     */
    private var followGuide: FollowGuideInterface? = null

    private fun closeFollowGuide() {
        followGuide?.close(null as Bundle?)
    }

    private fun updateFollowGuideData(data: FollowGuideData?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "updateFollowGuideData: $data")
        }
        followGuide?.updateData(data)
    }

    private fun hideFollowGuidePanel(isResetTask: Boolean) {
        // The local copy lets the null check and the isShowing check smart-cast. When there is no
        // guide, or it is not showing, the method returns before logging or hiding.
        val followGuide = followGuide
        if (followGuide == null || !followGuide.isShowing()) {
            return
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "隐藏经典诱导面板随后信息")
        }
        // The flag comes from the request's "paramA" boolean. True picks hideAndReset and false
        // picks a plain hide.
        if (isResetTask) {
            this.followGuide?.hideAndReset()
        } else {
            this.followGuide?.hide()
        }
    }

    override fun onCreateContainerView(id: Int, view: View?): ViewGroup? {
        super.onCreateContainerView(id, view)
        // The given view becomes the container only if it is a ViewGroup; otherwise null is
        // returned.
        return view as? ViewGroup
    }

    override fun executeApi(api: ApiRequest): ApiResult? {
        // Handled ids fall through to return null, and unknown ids go to the base class.
        when (api.getApiId()) {
            10001 -> {
                closeFollowGuide()
            }
            10002 -> {
                hideFollowGuidePanel(api.getBoolean("paramA"))
            }
            10003 -> {
                // The cast to FollowGuideData? accepts a missing or null "paramA", but a value of
                // another type throws ClassCastException.
                updateFollowGuideData(api.get("paramA") as FollowGuideData?)
            }
            else -> return super.executeApi(api)
        }
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // This passes the base class's containerView and orientation properties, not the values
        // carried in newConfig.
        followGuide?.onOrientationChanged(containerView, orientation)
    }

    override fun onCreateContentView(id: Int, view: View?): View? {
        super.onCreateContentView(id, view)
        // The guard keeps a single instance across repeated calls. The day mode read here only
        // sets the starting theme, and later switches arrive through onDayNightChanged.
        if (followGuide == null) {
            followGuide = ClassicGuideView(mContext.getContext(), view as? ViewGroup, mContext.isDayMode())
        }
        return null
    }

    override fun onDayNightChanged(isDay: Boolean) {
        super.onDayNightChanged(isDay)
        followGuide?.onDayNightChanged(isDay)
    }

    override fun onRelease() {
        super.onRelease()
        followGuide?.release()
        // Clearing the reference makes later calls no-ops, and the next onCreateContentView builds
        // a fresh guide.
        followGuide = null
    }

    override fun getName(): String = "RGGuideFollowComponent"

    override fun needCreateViewOnInit(): Boolean = false
}
