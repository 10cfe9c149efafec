/*
 * Wraps the small-screen 2D speed view for interval speed display. It changes inflation and
 * supplies an animation helper bound to the inner view.
 */
package com.baidu.navisdk.pronavi.smallscreen.intervalSpeed

import android.util.AttributeSet
import com.baidu.navisdk.pronavi.smallscreen.speed.SmallScreenSpeed2DView
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper
import com.baidu.navisdk.pronavi.ui.speed.helper.RealAnimationHelper

class IntervalSpeedCompactView(
    uiContext: UiContext,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SmallScreenSpeed2DView(
    uiContext,
    attrs,
    defStyle
) {
    override fun inflateLayout(uiContext: UiContext) {
        // Uses the same layout id as the parent, but styles it with the "interval_speed" key
        // instead of "speed".
        uiContext.adapter.inflate(uiContext.applicationContext, getLayoutId(), this, true, "interval_speed")
    }

    override fun getRealAnimationHelper(): AnimationHelper {
        // Throws NullPointerException if mInnerView is still null when the helper is requested.
        return  RealAnimationHelper(this, mInnerView!!);
    }
}
