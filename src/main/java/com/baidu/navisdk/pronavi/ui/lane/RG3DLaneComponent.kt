/*
 * Shows 3D lane guidance in the main guide container by keeping the latest lane list from the lane
 * view model and pushing it into a lazily created RG3DLaneLineView. The list is cached so that
 * size changes and configuration changes can redraw the lanes without new data arriving. Lanes are
 * drawn only when the list is non-empty and the view model reports lanes as shown. A second
 * observer on the route-guide height state either asks the map mode controller to go back to a
 * mode or disables back-to-mode, depending on that state.
 */
package com.baidu.navisdk.pronavi.ui.lane

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideHeightViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags
import com.baidu.navisdk.util.common.LogModule

/*
    车道信息模块
 */
open class RG3DLaneComponent(context:UiContext):RGUiModuleGroup<UiContext>(context), RG3DLaneLineView.OnSizeChangeCallback {

    protected val laneViewModel: LaneLineViewModel? = context.getViewModel(LaneLineViewModel::class.java)
    /**
     * Caches each emitted list before drawing, so later redraws from size or configuration changes
     * reuse it.
     */
    protected val laneItemsObserver: Observer<ArrayList<Int>?> = Observer {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "onLaneDataChange===")
        }
        laneItems = it
        updateLaneLine(it)
    }
    protected var laneLineView: RG3DLaneLineView? = null
    private var laneItems: ArrayList<Int>? = null

    // 车道线尺寸改变
    override fun onSizeChanged(
        width: Int,
        height: Int
    ) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "onSizeChange===")
        }
        // Redraws from the cached list because a new size needs the lanes laid out again; nothing
        // is drawn until data has arrived.
        updateLaneLine(laneItems)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "onConfigurationChanged ===")
        }
        updateLaneLine(laneItems)
    }


    /**
     * Returns early on a null or empty list, leaving whatever the view already shows; otherwise
     * hands the items plus the current lane line info value, which may be null, to the view.
     */
    protected open fun updateLaneLine(laneItems: ArrayList<Int>?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                logTag,
                "updateLaneLine: lineItems size: " + laneItems?.size + ", isLaneShow:" + laneViewModel?.isLaneShow()
            )
        }
        if (laneItems == null || laneItems.size <= 0) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(logTag, "updateLaneLine: lineItems size is 0")
            }
            return
        }
        // Comparing with true treats a missing view model the same as hidden lanes.
        if (laneViewModel?.isLaneShow()==true) {
            laneLineView?.updateLanes(laneItems, laneViewModel.getLaneLineInfo()?.value)
        }

    }

    override fun createView(moduleType: Int, view: View?): View {
        // Reuses the existing view, so repeated calls return one instance that is already
        // registered as its own size callback.
        if (laneLineView == null) {
            laneLineView = RG3DLaneLineView(getContext().getApplicationContext()).apply {
                mOnSizeChangeCallback = this@RG3DLaneComponent
            }
        }
        return laneLineView!!
    }


    override fun getTag() = "LaneView3D"

    override fun getContainerId() = R.id.bn_rg_main_guide_car_container
    override fun registerObservers() {
        //车道线
        laneViewModel?.getLaneItems()?.observe(this, laneItemsObserver)

        uiContext.getViewModel(RouteGuideHeightViewModel::class.java)?.getCurrentTypeState()?.observe(this
        ) { state ->
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(
                    logTag,
                    "getCurrentTypeState: state = $state"
                )
            }
            // Any state other than 2, null included, lands here; back-to-mode is requested only
            // when lanes are active and the route guide flags are enabled.
            if (state == null || state != 2) {
                if (laneViewModel?.isLaneActive()==true && RouteGuideFlags.getInstance().isEnabled()) {
                    MapModeController.getInstance().backToMode(
                        7,
                        true,
                        2
                    )
                }
            } else {
                // For state 2, back-to-mode is switched off instead.
                MapModeController.getInstance().setBackToModeEnabled(false)
            }
        }
    }

    override fun onEnter() {
        super.onEnter()
    }

    override fun release() {
        super.release()
        laneViewModel?.getLaneData()?.removeObserver(laneItemsObserver)
        laneLineView?.release()
        // Clearing the field lets a later createView build a fresh view.
        laneLineView = null
    }


}
