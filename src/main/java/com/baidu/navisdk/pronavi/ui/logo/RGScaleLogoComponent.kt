/*
 * Keeps a ScaleLogoView and the RouteGuideScaleLogoViewModel in step with route-guidance state
 * events and API requests. onStateEvent and execute create the view lazily through
 * ensureScaleView, refresh it through updateScale, and change its mode through
 * switchScaleViewMode, which forwards the same mode to both the view and the view model. The view
 * may be null until a creating event or request arrives. Every view call is null-safe, so earlier
 * events reach only the view model. A mode set by request 10003 is cached in scaleViewMode and
 * reapplied after configuration changes, and onDestroy releases the view.
 */
package com.baidu.navisdk.pronavi.ui.logo

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.vm.view.RouteGuideScaleLogoViewModel
import com.baidu.navisdk.ui.routeguide.asr.AsrManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.ScaleLogoView
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags
import com.baidu.navisdk.util.common.LogModule

class RGScaleLogoComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    /**
     * Created on demand by ensureScaleView and set back to null in onDestroy, so a later creating
     * event builds a fresh view.
     */
    private var scaleLogoView: ScaleLogoView? = null

    private fun hideScaleAndLogo() {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "hideScaleLevelAndLogo ")
            }
        }
        scaleLogoView?.hide()
    }

    /**
     * Builds the view only once; repeated calls while it exists do nothing.
     */
    private fun ensureScaleView() {
        if (scaleLogoView == null) {
            scaleLogoView = ScaleLogoView(context.activity, context, container)
        }
    }

    private fun updateScale() {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "updateScale: ")
            }
        }
        scaleLogoView?.update()
        // The view model is refreshed even when no view exists yet, since only the view call is
        // null-guarded.
        context.getViewModel(RouteGuideScaleLogoViewModel::class.java)?.updateScale()
    }

    override fun onStateEvent(fromState: String?, event: String?, bundle: Bundle?) {
        super.onStateEvent(fromState, event, bundle)
        // Only Highway, NaviReady, SimpleGuide and Voice create the view first; the other events
        // act on an existing view, if any, plus the view model.
        when (event) {
            "Highway" -> {
                ensureScaleView()
                updateScale()
            }
            "NaviReady" -> {
                ensureScaleView()
                updateScale()
                switchScaleViewMode(1)
            }
            "SimpleGuide" -> {
                ensureScaleView()
                updateScale()
                switchScaleViewMode(1)
            }
            "Colladamap" -> {
                // The scale refresh is skipped while navState is NAV_STATE_OPERATE.
                if (RouteGuideFlags.getInstance().navState != "NAV_STATE_OPERATE") {
                    updateScale()
                }
            }
            "BrowseMap" -> {
                // Mode 2 is applied unless isBrowseMapEvent returns true; the scale is refreshed
                // only when AsrManager is enabled.
                if (!isBrowseMapEvent(fromState, bundle)) {
                    switchScaleViewMode(2)
                    if (AsrManager.getInstance().isEnabled) {
                        updateScale()
                    }
                }
            }
            "Voice" -> {
                ensureScaleView()
                updateScale()
                switchScaleViewMode(1)
            }
            "NearbySearch" -> {
                switchScaleViewMode(2)
                if (AsrManager.getInstance().isEnabled) {
                    updateScale()
                }
            }
            "EnlargeRoadmap" -> {
                // Mode 1 is applied in both branches; only the scale refresh depends on navState.
                if (RouteGuideFlags.getInstance().navState != "NAV_STATE_OPERATE") {
                    updateScale()
                    switchScaleViewMode(1)
                } else {
                    switchScaleViewMode(1)
                }
            }
            "IndoorPark" -> {
                hideScaleAndLogo()
            }
            "ArriveDest" -> {
                hideScaleAndLogo()
            }
            "DynamicLayer" -> {
                // The mode is switched to 2 before hiding, so the view model still receives mode 2
                // while the view is hidden.
                switchScaleViewMode(2)
                hideScaleAndLogo()
            }
        }
    }

    /**
     * True only when fromState is BrowseMap and either there is no bundle, or the bundle lacks
     * orientation_change and its run_event differs from 退出语音态 (a missing run_event reads as
     * empty). Example: coming from BrowseMap with orientation_change present gives false, so the
     * BrowseMap event still switches to mode 2.
     */
    private fun isBrowseMapEvent(
        fromState: String?, bundle: Bundle?
    ) = "BrowseMap" == fromState &&
            (bundle == null || !bundle.containsKey("orientation_change") &&
                    "退出语音态" != bundle.getString("run_event", ""))

    /**
     * Starts at 0 and changes only through request 10003; onConfigurationChanged reapplies it to
     * the view.
     */
    private var scaleViewMode = 0

    override fun execute(api: ApiRequest): ApiResult? {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "execute: $api")
            }
        }
        // Handled codes return null; any other code goes to the base class and its result is
        // returned. Code 10003 sets viewMode on the view only, while 10004 goes through
        // switchScaleViewMode and so also updates the view model.
        when (api.code) {
            1000001, 1000002 -> {
                ensureScaleView()
                updateScale()
            }
            10001 -> {
                updateScale()
            }
            10003 -> {
                scaleViewMode = api.getInt("paramA")
                scaleLogoView?.viewMode = scaleViewMode
            }
            10004 -> {
                switchScaleViewMode(api.getInt("paramA"))
            }
            10002 -> {
                switchNearbySearchMode(api.getInt("paramA"))
            }
            else -> {
                return super.execute(api)
            }
        }
        return null
    }

    override fun onNightModeChanged(isNight: Boolean) {
        super.onNightModeChanged(isNight)
        scaleLogoView?.setNightMode(isNight)
    }

    override fun onDestroy() {
        super.onDestroy()
        scaleLogoView?.release()
        // Clearing the reference keeps later events from calling into the released view.
        scaleLogoView = null
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        // The view is reattached to the container for the new orientation, then the cached mode is
        // restored; in BrowseMap, mode 2 is applied afterwards, so it replaces the cached value.
        scaleLogoView?.setContainer(container, orientation)
        scaleLogoView?.viewMode = scaleViewMode
        if (context.isInState("BrowseMap")) {
            switchScaleViewMode(2)
        }
    }

    override fun createContainer(id: Int, parent: View?): ViewGroup? {
        super.createContainer(id, parent)
        // The parent itself is returned as this component's container, or null when it is not a
        // ViewGroup; the base result is not used.
        return parent as? ViewGroup
    }

    /**
     * 切换ScaleLogo区域显示模式
     */
    private fun switchScaleViewMode(mode: Int) {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "switchScaleViewMode: $mode")
            }
        }
        scaleLogoView?.setScaleMode(mode)
        context.getViewModel(RouteGuideScaleLogoViewModel::class.java)?.setCurModel(mode)
    }

    /**
     * Mirrors switchScaleViewMode for the nearby-search mode carried by request 10002.
     */
    private fun switchNearbySearchMode(mode: Int) {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "nearbySearchSwitchMode: $mode")
            }
        }
        scaleLogoView?.setNearbySearchMode(mode)
        context.getViewModel(RouteGuideScaleLogoViewModel::class.java)?.setModelIfNearbySearch(mode)
    }

    override fun getComponentName() = "RGScaleLogoComponent"
}
