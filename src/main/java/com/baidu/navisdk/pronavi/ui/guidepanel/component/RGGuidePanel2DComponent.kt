/*
 * Drives the 2D turn-guidance panel: it binds the panel container from the root view, builds a
 * GuideSubview over that container during initialization, and passes model and lane-line updates
 * on to the panel view. guideObserver pushes each RouteGuideMultiPanelShowModel into guidePanel
 * and records whether it is a 3D model. The lane-line callback reads that flag and applies
 * lane-line state only while not in 3D. guidePanel is never assigned in this class, so its updates
 * take effect only once a subclass sets it.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.newguide.subviews.guides.GuideSubview
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideMultiPanelShowModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.guidepanel.GuidePanelView
import com.baidu.navisdk.util.common.LogModule

/**
 *
 * Description:2D转向面播面板
 *
 */
open class RGGuidePanel2DComponent(uiContext: UiContext) : RGUiModuleGroup<UiContext>(uiContext) {

    protected var guidePanel: GuidePanelView? = null
    protected var guideSubview: GuideSubview? = null
    /**
     * Set from panelShowType (2 means 3D) on each model. onLaneLineStateChanged reads it to skip
     * lane-line updates while in 3D.
     */
    protected var is3DMode = false

    /**
     * Protected so subclasses can register it on their own LiveData; nothing in this class
     * observes with it.
     */
    protected val guideObserver = Observer<RouteGuideMultiPanelShowModel> { onGuideModelChanged(it) }

    private fun onGuideModelChanged(it: RouteGuideMultiPanelShowModel) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG + ":", "getGuideViewLiveData: model = " + it)
        }
        // 是否在3D模式
        is3DMode = it.panelShowType == 2
        guidePanel?.setGuideModel(it)
    }

    private val onContainerClick:(View) -> Unit = {
        // No action
    }

    private val onLaneLineStateChanged: (Boolean) -> Unit = {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG + ":", "mLaneLineDisplayState: state = $it")
        }
        if (!is3DMode) {
            // Skipped in 3D mode, so a lane-line change that arrives while in 3D is not replayed
            // when the panel returns to 2D.
            guidePanel?.setLaneLineState(it)
        }
    }

    override fun getComponentName(): String {
        return "GuidePanelCarLife"
    }

    open fun setupPanel() {
        guidePanel?.setExitProgress(0f)
        // getContainerView() is null until createContainerView has set containerView; a null
        // container is passed straight to the subview.
        guideSubview = GuideSubview(getUiContext().context(), getContainerView(), getUiContext().lifecycleOwner())
        // Setting even an empty listener makes the container clickable, so taps on it are consumed
        // and do not reach views behind it.
        getContainerView()?.setOnClickListener(onContainerClick)
    }

    override fun createContainerView(rootId: Int, rootView: View?): ViewGroup? {
        containerView = rootView?.findViewById<ViewGroup>(R.id.bnav_rg_2d_panel)
        containerView?.setOnClickListener(onContainerClick)
        return containerView
    }

    override fun onBindViewModel() {
        // Observed with this component as lifecycle owner, so lane-line updates stop when that
        // lifecycle ends.
        getUiContext().getViewModel(LaneLineViewModel::class.java)?.getDisplayState()?.observe(this, onLaneLineStateChanged)

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

    }

    override fun onInitialize() {
        super.onInitialize()
        setupPanel()
    }
}
