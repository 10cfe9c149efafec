/*
 * ICar lane component. It uses its own container id, creates a single IcarLaneLineView, and
 * registers itself as that view's size-change callback. It observes lane items from the view model
 * and passes non-empty lists to the view only while the view model reports the lane as shown.
 */
package com.baidu.navisdk.pronavi.icar.ui.lane

import android.content.Context
import android.view.View
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.lane.RG3DLaneComponent
import com.baidu.navisdk.pronavi.ui.lane.RG3DLaneLineView
import com.baidu.navisdk.ui.routeguide.model.LaneInfo
import com.baidu.navisdk.util.common.LogModule

class RGICarLaneComponent(context: UiContext) : RG3DLaneComponent(context), RG3DLaneLineView.OnSizeChangeCallback {
    override fun getComponentName(): String = "ICarLaneView"

    override fun getContainerId(): Int =
        R.id.bnav_icar_lane_container

    /**
     * Null or empty lists are only logged. Non-empty lists are dropped while the lane is hidden.
     * The lane info is read from the current LiveData value and may be null.
     */
    override fun updateLaneLine(lineItems: ArrayList<Int>?) {
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.e(
            logTag,
            "updateLaneLine: lineItems size: ${lineItems?.size}, isLaneShow:${getLaneViewModel()?.isLaneShow()}"
        )
        if (!lineItems.isNullOrEmpty()) {
            if (getLaneViewModel()?.isLaneShow() == true) {
                val laneInfo = getLaneViewModel()?.getLaneData()?.value as LaneInfo?
                getLaneLineView()?.updateLaneLine(lineItems, laneInfo)
            }
            return
        }
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.e(logTag, "updateLaneLine: lineItems size is 0")
    }

    override fun createView(screenId: Int, rootView: View?): View? {
        // The view is created only on the first call, and later calls return the same instance.
        if (getLaneLineView() == null) {
            // The view is built on the application context rather than the UI context.
            val context: Context = getContext().getApplicationContext()
            setLaneLineView(IcarLaneLineView(context))
            getLaneLineView()?.setMOnSizeChangeCallback(this)
        }
        return getLaneLineView() as RG3DLaneLineView
    }

    override fun registerObservers() {
        // Observation is tied to this component's lifecycle, with the base class's lane items
        // observer as the handler.
        getLaneViewModel()?.getLaneItemsLiveData()?.observe(this, getLaneItemsObserver())
    }
}
