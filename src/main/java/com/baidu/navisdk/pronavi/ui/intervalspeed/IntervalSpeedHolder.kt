/*
 * Builds and updates the interval-speed panel. createView inflates a portrait or landscape layout
 * by orientation, binds its text views and hands the containers to a MapModeSubview helper that
 * handles showing, hiding and the speed listener. The visible flag set by setVisible decides
 * whether show() asks the helper to show or to hide. updateIntervalSpeed fills the six text views
 * from an IntervalSpeedVm.IntervalSpeedInfo. release drops the helper and context but keeps the
 * inflated views.
 */
package com.baidu.navisdk.pronavi.ui.intervalspeed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.IntervalSpeedVm
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview
import com.baidu.navisdk.ui.speed.interval.RGMMIntervalSpeedBgView
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.ui.util.UiUtils

class IntervalSpeedHolder {

    private var context: Context? = null
    private var bgView: RGMMIntervalSpeedBgView? = null
    private var rootView: View? = null
    /**
     * Only the value 2 selects the land layout and background height; any other value uses the
     * portrait resources.
     */
    private var orientation: Int = 1
    private var remainDistanceTv: TextView? = null
    private var remainDistanceDesc: TextView? = null
    private var averageSpeedTv: TextView? = null
    private var averageSpeedDesc: TextView? = null
    private var limitSpeedTv: TextView? = null
    private var limitSpeedDesc: TextView? = null
    private var remainDistanceContainer: View? = null
    private var averageSpeedContainer: View? = null
    private var limitSpeedContainer: View? = null
    private var divider: View? = null

    private var speedHelper: MapModeSubview? = null

    /**
     * Read by show(); it starts true, so the panel content shows until setVisible(false) is
     * called.
     */
    private var visible = true

    init {
        // rootView is still null here, so initViews returns without binding, and the views are
        // bound in createView.
        initViews()
    }

    private fun getLayoutId(orientation: Int): Int {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "get layoutId when orientation = $orientation")
        }
        // For example, orientation 2 gives the 3d_land layout, while 1 or 0 gives the plain 3d
        // layout.
        return if (orientation == 2) {
            R.layout.bnav_rg_interval_speed_3d_land_layout
        } else {
            R.layout.bnav_rg_interval_speed_3d_layout
        }
    }

    private fun getBgHeightRes(orientation: Int): Int {
        return if (orientation == 2) {
            R.dimen.nsdk_rg_new_interval_speed_3d_bg_height_land
        } else {
            R.dimen.nsdk_rg_new_interval_speed_3d_bg_height
        }
    }

    /**
     * The whole body runs inside rootView.run and is skipped while rootView is null. It
     * dereferences context with !!, so createView must store context before calling it.
     */
    private fun initViews() = rootView?.run {
        bgView = findViewById(R.id.container_bg)
        bgView?.setBgResource(R.drawable.bnav_interval_3d_bg, R.drawable.bnav_interval_3d_bg_land)
        bgView?.setIsSupportNightMode(true)
        remainDistanceContainer = findViewById(R.id.bnav_remain_dis_container)
        averageSpeedContainer = findViewById(R.id.bnav_speed_average_container)
        remainDistanceTv = findViewById(R.id.bnav_remain_dis_tv)
        remainDistanceDesc = findViewById(R.id.bnav_remain_dis_desc)
        averageSpeedTv = findViewById(R.id.bnav_interval_average_speed_tv)
        averageSpeedDesc = findViewById(R.id.bnav_interval_average_speed_desc)
        limitSpeedTv = findViewById(R.id.bnav_interval_limit_speed_tv)
        limitSpeedDesc = findViewById(R.id.bnav_interval_limit_speed_desc)
        limitSpeedContainer = findViewById(R.id.bnav_speed_limit_container)
        divider = findViewById(R.id.bnav_interval_divider)
        // run returns the helper itself after init, so the initialised MapModeSubview lands in
        // speedHelper.
        speedHelper = MapModeSubview().run {
            init(
                this@IntervalSpeedHolder.context,
                bgView,
                limitSpeedContainer,
                averageSpeedContainer,
                remainDistanceContainer,
                this@IntervalSpeedHolder.rootView,
                divider
            )
            this
        }

        // The background height comes from the orientation-specific dimen and is converted to
        // whole pixels.
        speedHelper?.setBgHeight(
            this@IntervalSpeedHolder.context!!.resources.getDimensionPixelOffset(getBgHeightRes(orientation)))
    }

    fun createView(context: Context, viewGroup: ViewGroup, orientation: Int): View {
        this.context = context
        this.orientation = orientation
        // Context and orientation are stored before inflating because getLayoutId and initViews
        // both read them.
        rootView = UiUtils.inflate(context, getLayoutId(orientation), viewGroup, false)
        initViews()
        return rootView!!
    }

    fun hide() {
        // The helper is reset before the root goes GONE.
        speedHelper?.reset()
        rootView?.visibility = View.GONE
    }

    fun show(): Boolean {
        rootView?.visibility = View.VISIBLE

        // After setVisible(false), the root is still made VISIBLE, but the helper loses its
        // listener and is told to hide. show() returns true on both paths.
        if (!visible) {
            speedHelper?.setListener(null)
            speedHelper?.reset()
            speedHelper?.hide(1)
            return true
        }
        speedHelper?.run {
            setListener(null)
            reset()
            show(1)
        }
        speedHelper?.run {
            setListener(null)
            reset()
            show(1)
        }

        return true
    }

    /**
     * Attaches the listener, resets the helper, then pushes the stored orientation. It returns the
     * helper's updateOrientation result, or null when no helper exists.
     */
    fun bindSpeedListener(listener: MapModeSubview.Callback?) = speedHelper?.run {
        setListener(listener)
        reset()
        updateOrientation(orientation)
    }

    fun setNightMode(nightMode: Boolean) {
        bgView?.updateNightMode(nightMode)
    }

    fun release() {
        speedHelper?.release()
        speedHelper = null

        // rootView and the text views are kept, so updates after release still write to them.
        context = null
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // setVisible(true) only stores the flag and takes effect at the next show(). hide(1) is
        // sent only when the root is currently VISIBLE.
        if (!visible) {
            speedHelper?.setListener(null)
            speedHelper?.reset()
            if (rootView?.visibility == View.VISIBLE) {
                speedHelper?.hide(1)
            }
        }
    }

    fun updateIntervalSpeed(intervalSpeedData: IntervalSpeedVm.IntervalSpeedInfo) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "updateIntervalSpeed:$intervalSpeedData ")
        }
        // Average speed and remaining distance take their colors from the data, while the limit
        // speed always uses fixed color resources.
        averageSpeedTv?.run {
            text = intervalSpeedData.getAverageSpeed().toString()
            UiUtils.setTextColor(this, intervalSpeedData.getAverageSpeedColor())
        }
        averageSpeedDesc?.run {
            text = intervalSpeedData.getAverageSpeedDesc()
            UiUtils.setTextColor(this, intervalSpeedData.getAverageSpeedDescColor())
        }
        limitSpeedTv?.run {
            text = intervalSpeedData.getLimitSpeed().toString()
            UiUtils.setTextColor(this, R.color.nsdk_interval_avge_speed_color)
        }
        limitSpeedDesc?.run {
            text = intervalSpeedData.getLimitSpeedDesc().toString()
            UiUtils.setTextColor(this, R.color.nsdk_interval_avge_speed_second_color)
        }
        remainDistanceTv?.run {
            text = intervalSpeedData.getRemainDistance()
            UiUtils.setTextColor(this, intervalSpeedData.getRemainDistanceColor())
        }
        remainDistanceDesc?.run {
            text = intervalSpeedData.getRemainDistanceDesc()
            UiUtils.setTextColor(this, intervalSpeedData.getRemainDistanceDescColor())
        }
    }

    companion object {
        private const val TAG = "IntervalSpeed3DHolder"
    }
}
