/*
 * Resets the speech recognizer whenever the component is given a view to build its view group
 * from, unless a navigation switch disables that reset. It then lets the base class build the view
 * group.
 */
package com.baidu.navisdk.pronavi.ui.sdk

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.module.asr.AsrManager
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGSDKViewChangeComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    override fun createViewGroup(viewType: Int, view: View?): ViewGroup? {
        // 自动重置
        resetAsrOnView(view)
        return super.createViewGroup(viewType, view)
    }

    // 有view传入时重置语音
    private fun resetAsrOnView(view: View?) {
        if (view != null && !NaviSwitches.isAsrResetDisabled()) {
            resetAsr()
        }
    }

    private fun resetAsr() {
        // The reset comes before deactivation, and both calls go to the same shared AsrManager
        // instance.
        AsrManager.getInstance().reset()
        AsrManager.getInstance().setActive(false)
    }

    override fun getComponentName() = "RGSDKComponent"
}
