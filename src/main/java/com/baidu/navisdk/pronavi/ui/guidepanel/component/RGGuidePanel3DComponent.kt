/*
 * Controls the 3D turn-guidance panel, switching it on and off from the type published by
 * RouteGuideHeightViewModel. When that value is 2, onTypeStateChanged starts observing the 3D
 * panel LiveData, shows the container and map overlays through MapModeController, refreshes the
 * GuideSubview, sets the view-model flag and copies the current lane-line state. Any other value
 * stops the observation, hides the container and overlays and clears the flag.
 * onConfigurationChanged repeats the choice from totalHeight, and guidePanel3DView is created
 * lazily in createGuidePanelView.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.newguide.subviews.guides.GuideSubview
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuide3DPanelViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideHeightViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuide3DPanelShowModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.guidepanel.RGGuidePanel3DView
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.util.common.LogModule

/**
 *
 * Description:3D转向面播面板
 *
 */
class RGGuidePanel3DComponent(uiContext: UiContext) : RGUiModuleGroup<UiContext>(uiContext) {

    /**
     * Created once in createGuidePanelView and then reused. Every update goes through a null-safe
     * call, so updates that arrive before it exists are dropped.
     */
    private var guidePanel3DView: RGGuidePanel3DView? = null
    private var guideSubview: GuideSubview? = null
    /**
     * Fetched in onBindViewModel. Until then, observe, removeObserver and setFlag calls on it do
     * nothing.
     */
    private var routeGuideViewModel: RouteGuide3DPanelViewModel? = null
    private var is3DMode = false


    /**
     * Called from onInitialize. The subview built here is reused by initGuideSubview instead of
     * being rebuilt.
     */
    private fun setupGuideView() {
        guidePanel3DView?.setExitProgress(0f)
        guideSubview = GuideSubview(getUiContext().context(), getContainerView(), getUiContext().lifecycleOwner())
        getContainerView()?.setOnClickListener(onContainerClick)
    }

    /**
     * A missing RouteGuideHeightViewModel defaults to 1. For example, totalHeight 2 returns true,
     * while a null view model gives 1 and returns false.
     */
    private fun checkIs3DMode(): Boolean {
        // 判断当前是否是3D转向界面
        return (getUiContext().getViewModel(RouteGuideHeightViewModel::class.java)?.totalHeight ?: 1) == 2
    }

    /**
     * Creates the subview only if setupGuideView has not already done so, then refreshes it on
     * every switch to 3D.
     */
    private fun initGuideSubview() {
        if (guideSubview == null) {
            guideSubview = GuideSubview(getUiContext().context(), getContainerView(), getUiContext().lifecycleOwner())
        }
        guideSubview?.refresh()
    }

    private val guideObserver = Observer<RouteGuide3DPanelShowModel> { onGuideModelChanged(it) }

    private fun onGuideModelChanged(it: RouteGuide3DPanelShowModel) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG + ":", "getGuideViewLiveData: model = " + it + ",mContainerView = " + getContainerView() + ", guidePanel3DView = " + guidePanel3DView)

        }
        // 是否在3D模式
        is3DMode = it.panelShowType == 2
        guidePanel3DView?.setGuideModel(it)
    }

    private val onContainerClick: (View) -> Unit = {

    }

    /**
     * Reads the stored lane-line value instead of waiting for a change. A null view-model value
     * maps to false.
     */
    private fun syncLaneLineState() {
        getUiContext().getViewModel(LaneLineViewModel::class.java)?.let {
            guidePanel3DView?.setLaneLineState(it.getDisplayState().value == true)
        }
    }

    /**
     * Unlike the 2D component, this forwards every lane-line change without checking for 3D mode.
     */
    private val onLaneLineStateChanged: (Boolean) -> Unit = {

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG + ":", "mLaneLineDisplayState: state = $it")
        }
        guidePanel3DView?.setLaneLineState(it)
    }

    /**
     * The type is a nullable Int, and null falls into the else branch, so the panel is hidden.
     */
    private val onTypeStateChanged: (Int?) -> Unit = {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG + ":", "getCurrentTypeState: state = $it")
        }

        when(it) {
            2 -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG + ":", "currentTypeState 3D: mContainerView = " + getContainerView() + ", guidePanel3DView = " + guidePanel3DView)
                }
                // LiveData ignores a repeat observe with the same observer and owner, so repeated
                // values of 2 do not add duplicate observers.
                routeGuideViewModel?.getPanelLiveData()?.observe(this, guideObserver)
                getContainerView()?.visibility = View.VISIBLE
                MapModeController.getInstance().showLaneLine()
                MapModeController.getInstance().showTrafficSign()
                MapModeController.getInstance().showRoadName()
                MapModeController.getInstance().showBottomBar()
                initGuideSubview()
                setRouteGuideEnabled(true)
                // Re-applies the current lane-line value once the panel is visible again.
                syncLaneLineState()
            }
            else -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG + ":", "currentTypeState 2D: mContainerView = " + getContainerView() + ", guidePanel3DView = " + guidePanel3DView)
                }
                // Stops model updates while hidden. The GuideSubview is kept for the next switch
                // to 3D.
                routeGuideViewModel?.getPanelLiveData()?.removeObserver(guideObserver)
                getContainerView()?.visibility = View.GONE
                MapModeController.getInstance().hideLaneLine()
                MapModeController.getInstance().hideTrafficSign()
                MapModeController.getInstance().hideRoadName()
                MapModeController.getInstance().hideBottomBar()
                setRouteGuideEnabled(false)
            }
        }
    }

    private fun setRouteGuideEnabled(enable: Boolean) {
        routeGuideViewModel?.setFlag(enable)
    }

    override fun createContainerView(rootId: Int, rootView: View?): ViewGroup? {
        containerView = rootView?.findViewById<ViewGroup>(R.id.bnav_rg_guide_panel_3d_container)
        return containerView
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reads totalHeight synchronously instead of waiting for onTypeStateChanged to deliver it.
        val is3DGuidePanelMode = checkIs3DMode()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                TAG + ":",
                "onConfigurationChanged: is3DGuidePanelMode = " + is3DGuidePanelMode + ", mContainerView = " + getContainerView() + ", guidePanel3DView = " + guidePanel3DView
            )
        }
        // Unlike onTypeStateChanged, this path does not touch the panel observer, and in the 2D
        // case it leaves the map overlays as they are.
        if (is3DGuidePanelMode) {
            getContainerView()?.visibility = View.VISIBLE
            setRouteGuideEnabled(true)
            MapModeController.getInstance().showLaneLine()
            MapModeController.getInstance().showTrafficSign()
            MapModeController.getInstance().showRoadName()
            MapModeController.getInstance().showBottomBar()
            syncLaneLineState()
        } else {
            getContainerView()?.visibility = View.GONE
            setRouteGuideEnabled(false)
        }
    }

    override fun onBindViewModel() {
        super.onBindViewModel()
        routeGuideViewModel = getUiContext().getViewModel(RouteGuide3DPanelViewModel::class.java)
        // This observer drives showing and hiding. It is registered after routeGuideViewModel is
        // set because LiveData may deliver the current value at once to an active owner.
        getUiContext().getViewModel(RouteGuideHeightViewModel::class.java)?.totalHeightLiveData?.observe(this, onTypeStateChanged)
        getUiContext().getViewModel(LaneLineViewModel::class.java)?.getDisplayState()?.observe(this, onLaneLineStateChanged)
    }

    override fun createGuidePanelView(viewId: Int, parentView: View?): View? {
        // One view is reused across calls; viewId and parentView do not affect the result.
        if (guidePanel3DView == null) {
            guidePanel3DView = RGGuidePanel3DView(getUiContext().context())
        }
        return guidePanel3DView
    }

    override fun onInitialize() {
        super.onInitialize()
        setupGuideView()
    }

    override fun getComponentName(): String {
        return "RGGuidePanel3DComponent"
    }
}
