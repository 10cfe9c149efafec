/*
 * Sizes and positions the fragment container for ICar mode and shows a clickable mask while the
 * container holds fragments. The companion computes the landscape geometry and packs it into a
 * Bundle for fragments. The instance applies the same geometry to the container's layout params.
 * findContainerView is the only place that sets maskLayer, so the mask helpers do nothing until it
 * has run. After binding, a layout listener turns the mask on or off by child count, and
 * configuration changes re-apply the layout for the new orientation.
 */
package com.baidu.navisdk.pronavi.icar.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.PanelUtil
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * ICar模式下Fragment容器的适配组件，负责容器布局和蒙层
 */
class RGICarFragmentAdapterComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    /**
     * These helpers compute the same landscape margins and width that updateFragmentLayout
     * applies, so fragments can read them without reaching the container.
     */
    companion object {

        /**
         * 页面距离顶部的距离
         */
        fun getMarginTop() = ProNaviUtil.customMarginTop()

        /**
         * 页面距离左侧的距离
         */
        fun getMarginLeft(): Int = JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_icar_left_panel_margin_left) +
                JarUtils.getResources()
                    .getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_left) +
                MapModeSubviewManager.getInstance().getLeftOffset()

        /**
         * 横屏情况下的高度
         */
        fun getLandHeight(): Int = ProNaviUtil.getScreenHeight() - getMarginTop()

        /**
         * Always returns a new Bundle, filled by fillBundle.
         */
        fun getBundle(): Bundle = fillBundle()

        /**
         * Writes into the given bundle, or into a new one when null, and returns it. "is_icar" is
         * always written, but the four icar_fragment_land_* keys are written only in ICar mode, so
         * readers should check "is_icar" first. Example: with a screen height of 1080 and a top
         * margin of 60, the land height is 1020.
         */
        fun fillBundle(bundle: Bundle? = null): Bundle {
            val ret = bundle ?: Bundle()
            ret.putBoolean("is_icar", ProNaviUtil.isICar())
            if (ProNaviUtil.isICar()) {
                ret.putInt(
                    "icar_fragment_land_width",
                    JarUtils.getResources()
                        .getDimensionPixelOffset(PanelUtil.getPanelWidthResId())
                )
                ret.putInt("icar_fragment_land_margin_left", getMarginLeft())
                ret.putInt("icar_fragment_land_margin_top", getMarginTop())
                ret.putInt("icar_fragment_land_height", getLandHeight())
            }
            return ret
        }
    }

    //蒙层
    private var maskLayer: View? = null
    /**
     * Built once and shared by every applyMaskLayer call. A tap triggers back on the current
     * activity only while the container has a child, so a tap on an empty container does nothing.
     */
    private val clickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            if ((containerView?.childCount ?: 0) > 0) {
                ActivityHolder.getInstance().getCurrentActivity()?.onBackPressed()
            }
        }
    }

    /**
     * The mask is looked up in the same root as the container. When rootView is null, both are
     * null and the mask helpers become no-ops.
     */
    override fun findContainerView(screenId: Int, rootView: View?): ViewGroup? {
        maskLayer = rootView?.findViewById(R.id.bnav_fragment_container_mask_layer)
        return rootView?.findViewById(R.id.bnav_fragment_container)
    }

    /**
     * Re-applies the layout for the orientation that is current after the base class has handled
     * the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateFragmentLayout(orientation)
    }

    override fun getComponentName(): String {
        return "RGICarFragmentAdapterComponent"
    }

    /**
     * This runs on every layout of the container, so adding or removing a fragment, which triggers
     * a layout, turns the mask on or off.
     */
    override fun onBindView() {
        super.onBindView()
        containerView?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(logTag, "addOnLayoutChangeListener childCount: ${containerView?.childCount}")
            }
            if ((containerView?.childCount ?: 0) > 0) {
                //说明有Fragment，显示蒙层
                applyMaskLayer()
            } else {
                resetMaskLayer()
            }
        }
        // Applies the initial layout for the current orientation once the view is bound.
        updateFragmentLayout(orientation)
    }

    override fun onUnbindView() {
        super.onUnbindView()
        // Clears the mask so it stops darkening the screen and stops taking taps after unbinding.
        resetMaskLayer()
    }

    /**
     * Landscape sets the left margin, a fixed panel width and the top margin, and leaves the
     * height unchanged. Any other orientation zeroes the margins and fills the parent in both
     * directions. The cast requires the container's params to be MarginLayoutParams, or it throws
     * ClassCastException.
     */
    private fun updateFragmentLayout(mode: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "changeFragmentLayout: $mode")
        }
        containerView?.also {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            when (mode) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    //横屏
                    lp.leftMargin = getMarginLeft()
                    lp.width = JarUtils.getResources()
                        .getDimensionPixelOffset(PanelUtil.getPanelWidthResId())
                    lp.topMargin = getMarginTop()
                }
                else -> {
                    //竖屏
                    lp.topMargin = 0
                    lp.leftMargin = 0
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // The params are changed in place, so a new layout must be requested for them to take
            // effect.
            it.requestLayout()
        }
    }

    /**
     * 显示蒙层，点击蒙层时返回
     */
    private fun applyMaskLayer() {
        maskLayer?.also {
            it.setBackgroundResource(R.color.bnav_mask_layer_bg)
            it.setOnClickListener(clickListener)
        }
    }

    /**
     * Resource 0 removes the background.
     */
    private fun resetMaskLayer() {
        maskLayer?.also {
            it.setBackgroundResource(0)
            it.setOnClickListener(null)
            // setOnClickListener makes the view clickable, so clearing the listener alone would
            // leave the mask consuming touches.
            it.isClickable = false
        }
    }
}
