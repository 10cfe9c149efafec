/*
 * Gives RG2DSpeedView the interval speed look. The outer background stays one drawable and the
 * outer view gets 0, while the inner drawables and the current-speed color switch on the
 * over-speed flag. The layout id follows ProNaviUtil.isICarMode(), and the animation helper is
 * built around the inner view.
 */
package com.baidu.navisdk.pronavi.ui.intervalspeed

import android.graphics.Typeface
import android.util.AttributeSet
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.speed.RG2DSpeedView
import com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper
import com.baidu.navisdk.pronavi.ui.speed.helper.RealAnimationHelper
import com.baidu.navisdk.pronavi.util.ProNaviUtil

class IntervalSpeedDefaultView constructor(uiContext: UiContext, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RG2DSpeedView(uiContext, attrs, defStyleAttr) {

    override fun getBgRes(isOverSpeed: Boolean): Int {
        return R.drawable.bnav_common_speed_bg
    }

    /**
     * When not over speed this returns 0 instead of a drawable id; when over speed it matches
     * getInnerBgRes.
     */
    override fun getInnerBaseBgRes(isOverSpeed: Boolean): Int {
        return if (isOverSpeed) R.drawable.bn_rg_ic_2d_speed_over_inner else 0
    }

    override fun getInnerBgRes(isOverSpeed: Boolean): Int {
        return if (isOverSpeed) R.drawable.bn_rg_ic_2d_speed_over_inner else R.drawable.bn_rg_ic_2d_speed_normal_inner
    }

    override fun getOuterViewBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    override fun getCurSpeedColorRes(isOverSpeed: Boolean): Int {
        return if (isOverSpeed) R.color.nsdk_interval_cur_over_speed_color else R.color.nsdk_interval_cur_speed_color
    }

    override fun getLayoutId(): Int {
        return if (ProNaviUtil.isICarMode()) R.layout.bnav_layout_rg_icar_speed_view else R.layout.bnav_layout_rg_2d_speed_view
    }

    override fun getRealAnimationHelper(): AnimationHelper {
        // Requires mInnerView to be non-null at call time; otherwise the !! throws a
        // NullPointerException.
        return RealAnimationHelper(this, mInnerView!!)
    }

    override fun getSpeedUnitStyle(): Typeface {
        return Typeface.defaultFromStyle(Typeface.BOLD)//粗体
    }

}
