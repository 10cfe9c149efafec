/*
 * UI context for the small-screen guidance UI, built on the car UI parameters. It turns map
 * gestures into state-machine messages and reports the activity's orientation.
 */
package com.baidu.navisdk.pronavi.smallscreen.uiframe

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup
import com.baidu.navisdk.framework.data.DataCenter
import com.baidu.navisdk.module.pronavi.model.NavConfigModel
import com.baidu.navisdk.pageframe.store.viewmodel.VmStore
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame
import com.baidu.navisdk.pronavi.car.CarUiParams
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView

class SmallScreenUiParams(
    activity: Activity,
    dataCenter: DataCenter,
    navConfigModel: NavConfigModel?,
    subView: RouteGuideSubView?,
    vmStore: VmStore<*>,
    modelParent: ViewGroup?,
    diversionLogicFrame: RGBaseLogicFrame?
) : CarUiParams(activity, dataCenter, navConfigModel, subView, vmStore, modelParent, diversionLogicFrame) {
    override fun onMapGesture(action: String?): Boolean {
        // Unknown actions are still sent, as message 0, and every gesture is reported as handled.
        sendMessage(getStateForGesture(action))
        return true
    }

    private fun getStateForGesture(action: String?): Int {
        // The two labels ("drag map", "touch map") both map to 4096, the gesture message that
        // BasicState and BrowseState react to. Any other action, including null, gives 0.
        return when (action) {
            // map gesture
            "拖动地图",
            "触碰地图" -> 4096

            else -> 0
        }
    }

    override fun getOrientation(): Int {
        // With no activity or configuration, the result is ORIENTATION_LANDSCAPE.
        return getActivity()?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_LANDSCAPE
    }
}
