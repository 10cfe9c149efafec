/*
 * Small-screen override of the rotating speed view that swaps in its own layout and speed text
 * size dimension. Inflation, text sizing, backgrounds and text colors go through the UiContext
 * adapter under the "ace_speed" style key whenever one is available. Otherwise each defers to the
 * parent or to plain resources.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMRotatingSpeedView

/**
 * 小屏绿波速度视图
 */
class RGSSMMRotatingSpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    uiContext: UiContext? = null
) : RGMMRotatingSpeedView(context, attrs, defStyle, uiContext) {

    companion object {
  }


    /**
     * Takes the context from uiContext, so the adapter-based paths below are active.
     */
    constructor(uiContext: UiContext, attrs: AttributeSet?) : this(uiContext.applicationContext, attrs, 0, uiContext)

    /**
     * Ignores the speed string, so every value gets the same size. The size comes from the
     * adapter's style config, or else from the dimension's plain pixel offset.
     */
    override fun getSpeedTextSize(speed: String): Int {
        val dimenId = R.dimen.nsdk_rg_ss_green_speed_speed_text_size
        val uiContext = this.uiContext;
        uiContext?.adapter?.let {
            return it.getInt("ace_speed", dimenId)
        }
        return context.resources.getDimensionPixelOffset(dimenId)
    }

    override fun inflateLayout(context: Context, uiContext: UiContext?) {
        // Without a UiContext, the parent's inflation runs unchanged.
        if (uiContext == null) {
            super.inflateLayout(context, uiContext)
            return
        }
        uiContext.adapter.inflate(context, getLayoutId(), this, true, "ace_speed");
    }

    override fun applyViewBg(view: View, i: Int) {
        val adapter = uiContext?.adapter
        if (adapter != null) {
            adapter.attachViewAt(view, i);
        } else {
            super.applyViewBg(view, i)
        }
    }

    override fun applyTextColor(textView: TextView, i: Int) {
        val adapter = uiContext?.adapter
        if (adapter != null) {
            adapter.setTextResource(textView, i);
        } else {
            super.applyTextColor(textView, i)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nsdk_layout_rg_ss_green_light_top_speed_part
    }
}
