/*
 * Hosts the J-mode top guide panel as a module group. The actual work is delegated to
 * JModeGuidePanelView. On first creation, the panel view is wired to GuideViewModel and
 * JModeDeviceViewModel before building its layout. onUnbind detaches the UI context from the panel
 * view after the base unbind.
 */
package com.baidu.navisdk.pronavi.jmode.ui.guidepanel

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.jmode.vm.GuideViewModel
import com.baidu.navisdk.pronavi.jmode.vm.JModeDeviceViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGJGuidePanelComponent protected constructor():
    RGUiModuleGroup<UiContext>(null)
{

    private var guidePanelView: JModeGuidePanelView? = null

    /**
     * Subscriptions happen only when the panel view is first created. Later calls reuse that
     * instance and just rebuild its view. root must be a non-null ViewGroup, and a null result
     * from createView throws at the !!.
     */
    override fun onCreateView(stage: Int, root: View?): View? {
        if (guidePanelView == null) {
            guidePanelView = JModeGuidePanelView(this, uiContext, uiContext.displayMode)
            guidePanelView!!.observeGuideData(uiContext.getViewModel(GuideViewModel::class.java))
            guidePanelView!!.observeDeviceState(uiContext.getViewModel(JModeDeviceViewModel::class.java))
        }
        return guidePanelView?.createView(root as ViewGroup, stage)!!
    }

    /**
     * Adds nothing here, because observing is set up in onCreateView through the panel view.
     */
    override fun observeViewModel() {
        super.observeViewModel()
    }

    /**
     * Base unbinding runs before the panel view releases its UI context.
     */
    override fun onUnbind() {
        super.onUnbind()
        guidePanelView?.clearUiContext()
    }

    override fun getComponentName(): String {
        return "RGGuidePanelComponent"
    }

    override fun isCacheable(): Boolean {
        return false
    }

    override fun getContainerId(): Int {
        return R.id.bn_rg_top_guide_parent_layout
    }

}
