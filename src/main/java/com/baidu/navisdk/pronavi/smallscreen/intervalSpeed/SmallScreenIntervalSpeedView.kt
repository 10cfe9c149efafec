/*
 * Small-screen variant of the interval speed panel. It swaps in the small-screen layout and
 * background and inflates through the UiContext adapter. Its primary and secondary speed views are
 * built as IntervalSpeedCompactView and IntervalSpeedHelperView. Speed text size and the reported
 * height are read from the style config under the same key.
 */
package com.baidu.navisdk.pronavi.smallscreen.intervalSpeed

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel.SpeedInfo
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedView
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedView
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class SmallScreenIntervalSpeedView(uiContext: UiContext) : IntervalSpeedView(
    uiContext
) {
    companion object {
        private const val TAG = "BNSSIntervalSpeedView"
    }

    /**
     * Style key shared by inflation and dimension lookups; it matches the key the child speed
     * views inflate with.
     */
    private val styleKey = "interval_speed"

    override fun getLayoutResId(): Int {
        return R.layout.bnav_rg_ss_interval_speed_layout
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.bnav_interval_speed_ss_bg
    }

    override fun inflateView(
        uiContext: UiContext,
        p: ViewGroup
    ): View {
        return uiContext.adapter.inflate(uiContext.applicationContext,  getLayoutResId(), p ,false, styleKey);
    }

    override fun updateCurSpeed(speedInfo: SpeedInfo?) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "updateCurSpeed: $speedInfo ")
        }
        // A null speedInfo is only logged and leaves the speed view unchanged.
        speedInfo?.let {
            // The text size comes from the style config; with no adapter, 0 is passed instead.
            val ddDefault = uiContext?.adapter?.getInt(
                styleKey,
                R.dimen.nsdk_rg_ss_2d_speed_text_size
            ) ?: 0
            speedView?.setCurSpeed(it.curSpeed, it.speedState, ddDefault, it.isOverSpeed)
        }
    }

    override fun getViewHeight(): Int {
        val dimenId = R.dimen.nsdk_rg_ss_interval_speed_view_height
        // Falls back to the raw dimension when there is no UiContext or adapter.
        return  uiContext?.adapter?.getInt(styleKey, dimenId)
            ?: UiUtils.getDimension(dimenId)
    }

    override fun createSpeedView(): SpeedView? {
        return IntervalSpeedCompactView(uiContext!!)
    }

    override fun createSecondarySpeedView(): SpeedView? {
        return IntervalSpeedHelperView(uiContext!!)
    }

}
