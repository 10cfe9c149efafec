/*
 * Maps the over-speed flag to drawables and text colours for a 2D speed widget built on SpeedView,
 * keeps the outer ring empty, sets the unit text bold and picks the layout from the current
 * display mode.
 */
package com.baidu.navisdk.pronavi.ui.speed

import android.graphics.Typeface
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedView
import com.baidu.navisdk.pronavi.util.ProNaviUtil

/**
 * 类描述：2D车速view
 * */
open class RG2DSpeedViewAlt(
    uiContext: UiContext,
    attr: AttributeSet? = null,
    defstyle: Int = 0
) : SpeedView(uiContext, attr, defstyle) {

    @DrawableRes
    override fun getBgRes(isOverSpeed: Boolean): Int {
        return R.drawable.bnav_common_speed_bg
    }

    @DrawableRes
    override fun getInnerBaseBgRes(isOverSpeed: Boolean): Int {
        // Only the over-speed case gets a base drawable, the same one getInnerBgRes returns for
        // that case; the normal case returns 0, the no-resource id.
        return if (isOverSpeed) R.drawable.bn_rg_ic_2d_speed_over_inner else 0
    }

    @DrawableRes
    override fun getInnerBgRes(isOverSpeed: Boolean): Int {
        return if (isOverSpeed) R.drawable.bn_rg_ic_2d_speed_over_inner else R.drawable.bn_rg_ic_2d_speed_normal_inner
    }

    @DrawableRes
    override fun getOuterViewBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    @ColorRes
    override fun getCurSpeedColorRes(isOverSpeed: Boolean): Int {
        return if (isOverSpeed) R.color.bnav_speed_view_over_speed_text_color else R.color.bnav_speed_view_normal_speed_text_color
    }

    override fun getSpeedUnitStyle(): Typeface {
        return Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun getLayoutId(): Int {
        // The layout is read on each call, so the ICar check follows the current display mode.
        return if (ProNaviUtil.DisplayMode.isICarMode()) R.layout.bnav_layout_rg_icar_speed_view else R.layout.bnav_layout_rg_2d_speed_view
    }
}
