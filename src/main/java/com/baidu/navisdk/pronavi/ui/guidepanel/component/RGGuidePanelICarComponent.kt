/*
 * Extends the 2D panel component into a car-screen panel that is shown in landscape or when
 * currentType is 2, and hidden otherwise. showICarPanel applies the latest GuidePanelICarViewModel
 * model at once, then observes further models, shows the container and map overlays and refreshes
 * the subview. hideICarPanel undoes the observation and the visibility. Both report visibility
 * through setICarVisible. API codes hide the panel or set its height, and an EnlargeRoadmap bundle
 * message makes configuration changes reapply the stored height.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.newguide.subviews.guides.GuideSubview
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.GuidePanelICarViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.guidepanel.RGGuidePanelICarView
import com.baidu.navisdk.pronavi.ui.guidepanel.helper.GuidePanelHelper
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 *
 * Description:车机面板
 *
 */
class RGGuidePanelICarComponent (uiContext: UiContext) : RGGuidePanel2DComponent(uiContext) {

    /**
     * Set only by onBundleMessage. It is true when the last message was EnlargeRoadmap, and false
     * for any other message, including null.
     */
    private var enlargeRoadmap = false
    /**
     * Starts as the landscape panel height plus its top shadow, both in pixels. Request code 20201
     * overwrites it.
     */
    private var panelHeight: Int = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_land_height) +
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_top)

    private fun hideICarPanel() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "handleICarGuidePanelHide")
        }
        // In LiveData, removing an observer that is not registered does nothing, so hiding twice
        // is harmless.
        iCarStateViewModel?.getPanelLiveData()?.removeObserver(guideObserver)
        getContainerView()?.visibility = View.GONE
        MapModeController.getInstance().hideLaneLine()
        MapModeController.getInstance().hideTrafficSign()
        MapModeController.getInstance().hideRoadName()
        MapModeController.getInstance().hideBottomBar()
        setICarVisible(false)
    }

    private var iCarStateViewModel: GuidePanelICarViewModel? = null

    private fun showICarPanel() {

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "handleICarGuidePanelShow")
        }
        // Applies the current value immediately and sets is3DMode before the lane-line check
        // below. The observe call that follows may deliver the same value again through
        // guideObserver.
        iCarStateViewModel?.getPanelLiveData()?.value?.let {
            is3DMode = it.panelShowType == 2
            guidePanel?.setGuideModel(it)
        }
        iCarStateViewModel?.getPanelLiveData()?.observe(this, guideObserver)
        getContainerView()?.visibility = View.VISIBLE
        MapModeController.getInstance().showLaneLine()
        MapModeController.getInstance().showTrafficSign()
        MapModeController.getInstance().showRoadName()
        MapModeController.getInstance().showBottomBar()
        ensureGuideSubview()
        setICarVisible(true)
        // Lane-line state is copied only in 2D mode, matching the 2D component's rule. A missing
        // view model or value counts as false.
        if (!is3DMode) {
            guidePanel?.let {
                val laneLineVM = getUiContext().getViewModel(LaneLineViewModel::class.java)
                val state = laneLineVM?.getDisplayState()?.value ?: false
                it.setLaneLineState(state)
            }
        }
    }

    fun ensureGuideSubview() {
        // With currentType 2, every call replaces any existing GuideSubview with a new one. With
        // any other type, one is built only when none exists.
        if (guideSubview == null || currentType == 2) {
            guideSubview = GuideSubview(getUiContext().context(), getContainerView(), getUiContext().lifecycleOwner())
        }
        guideSubview?.refresh()
    }

    /**
     * Both handled codes return null, just like unknown codes, so callers never get a result
     * object.
     */
    override fun onApiRequest(apiRequest: ApiRequest): ApiResult? {
        return when (apiRequest.code) {
            20200 -> {
                hideICarPanel()
                null
            }
            20201 -> {
                // Keeps the height so that a later configuration change with enlargeRoadmap set
                // can reapply it.
                panelHeight = apiRequest.getInt("paramA")
                val isNeedAnimation = apiRequest.getBoolean("paramB")
                guidePanel?.setPanelHeight(panelHeight, isNeedAnimation)
                null
            }
            else -> null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Resets the panel view before choosing show or hide by orientation. A null configuration
        // counts as not landscape and hides the panel.
        guidePanel?.reset()
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showICarPanel()
        } else {
            hideICarPanel()
        }
        // Reapplied with animation after the show or hide. For example, once 20201 has stored 300,
        // each later configuration change calls setPanelHeight(300, true) while enlargeRoadmap is
        // true.
        if (enlargeRoadmap) {
            guidePanel?.setPanelHeight(panelHeight, true)
        }
    }

    override fun createGuidePanelView(viewId: Int, parentView: View?): View? {
        // A viewId of 2 always builds a fresh view; any other id reuses the existing one.
        if (guidePanel == null || viewId == 2) {
            guidePanel = RGGuidePanelICarView(getUiContext().context())
        }


        // Asks RGMultiMapComponent with code 30001 for a helper. A null result passes null to
        // setHelper.
        val result = getUiContext().apiCenter.request("RGMultiMapComponent")
            .setCode(30001)
            .execute()
        guidePanel?.setHelper(result?.get("resultA") as GuidePanelHelper?)

        return guidePanel as RGGuidePanelICarView
    }

    override fun onBundleMessage(act: String?, msg: String?, bundle: Bundle?) {
        super.onBundleMessage(act, msg, bundle)
        enlargeRoadmap = (msg == "EnlargeRoadmap")
    }

    override fun onAnimatorFlagChanged(isRunning: Boolean) {
        super.onAnimatorFlagChanged(isRunning)
        // Animator support is turned off while an animator runs and turned back on when it stops.
        guidePanel?.setSupportAnimator(!isRunning)
    }

    override fun onInitialize() {
        super.onInitialize()
    }



    override fun onHide() {
        super.onHide()
        // Reports the panel as not visible to the view model without changing the container's
        // visibility.
        setICarVisible(false)
    }

    fun setICarVisible(visible: Boolean) {
        // 设置车机面板是否可见
        iCarStateViewModel?.setCarVisible(visible)
    }


    /**
     * Uses the same show-or-hide choice as configuration changes, but keyed on currentType instead
     * of orientation.
     */
    override fun onRefresh() {

        super.onRefresh()
        if (currentType == 2) {
            showICarPanel()
        } else {
            hideICarPanel()
        }
    }

    override fun getComponentName(): String {
        return "GuidePanelICar"
    }

    override fun onBindViewModel() {
        super.onBindViewModel()
        iCarStateViewModel = getUiContext().getViewModel(GuidePanelICarViewModel::class.java)
        // Registers the observer here only when already in type 2; otherwise showICarPanel
        // registers it when the panel is shown.
        if (currentType == 2) {
            iCarStateViewModel?.getPanelLiveData()?.observe(this, guideObserver)
        }
    }

}
