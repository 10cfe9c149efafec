/*
 * Routes the compact speed view's background, text color, inflation and default text size through
 * the UiContext adapter under the "speed" style key. The smart-vision and normal modes share one
 * small-screen background and the 2D layout.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.speed.SpeedCompactView

/**
 * 小屏二维速度视图
 */
open class SmallScreenSpeedCompactView(
    uiContext: UiContext,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SpeedCompactView(
    uiContext,
    attrs,
    defStyle
) {

    companion object {
    }

    override fun getBgRes(isSmartVision: Boolean): Int {
        return R.drawable.bnav_ss_common_speed_bg
    }

    override fun resetViewBg(view: View) {
        // Attaches the view with no index, whereas applyViewBg attaches it at the given zOrder.
        uiContext.adapter.attachView(view)
    }

    override fun applyViewBg(view: View, zOrder: Int) {
        uiContext.adapter.attachViewAt(view, zOrder)
    }

    override fun applyTextColor(textView: TextView, index: Int) {
        uiContext.adapter.setTextResource(textView, index)
    }

    override fun inflateLayout(uiContext: UiContext) {
        uiContext.adapter.inflate(uiContext.applicationContext, getLayoutId(), this, true, "speed");
    }

    override fun getDefaultSpeedSize(): Int {
        // Subclasses that inflate under another style key, such as IntervalSpeedHelperView, still
        // read this size under "speed".
        return uiContext.adapter.getInt("speed", R.dimen.nsdk_rg_ss_2d_speed_text_size)
    }

    override fun getLayoutId(): Int {
        return R.layout.bnav_layout_rg_ss_2d_speed_view
    }

}
