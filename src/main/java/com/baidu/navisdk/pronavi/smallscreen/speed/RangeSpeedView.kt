/*
 * Small-screen range speed view that inflates its layout with the "ace_speed" style key. It
 * formats the range as min~max and sizes the text by its length, reading the pixel sizes from the
 * adapter.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed

import android.util.AttributeSet
import android.util.TypedValue
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMRangeSpeedView

class RangeSpeedView (
    uiContext: UiContext,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RGMMRangeSpeedView(
    uiContext,
    attrs,
    defStyle
){

    companion object {
    }

    override fun getTextSizeForSpeed(id: Int): Int {
        return uiContext.adapter.getInt("ace_speed", id)
    }

    override fun setRangeText(targetSpeedMin: Int, targetSpeedMax: Int) {
        mRangeView.text = "$targetSpeedMin~$targetSpeedMax"
        // Text longer than 5 characters uses the 18dp size, otherwise 20dp. For example, 60~80 is
        // 5 characters and gets 20dp, while 100~120 is 7 characters and gets 18dp.
        val targetSize = getTextSizeForSpeed(if(this.mRangeView.text.length > 5) {R.dimen.nsdk_rg_ss_navi_dimens_18dp} else { R.dimen.nsdk_rg_ss_navi_dimens_20dp });
        this.mRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize.toFloat());
    }

    override fun inflateLayout(uiContext: UiContext) {
        uiContext.adapter.inflate(uiContext.applicationContext, getLayoutId(), this, true, "ace_speed");
    }

    override fun getLayoutId(): Int {
        return R.layout.nsdk_layout_rg_ss_smart_traffic_green_light_speed_view
    }
}
