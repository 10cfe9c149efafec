/*
 * Works out pixel sizes and offsets for the 2D map area, both portrait and landscape, in the ICar
 * guidance screen. It reads dimension resources, screen size, the status bar height and the
 * padding of two background drawables. Most values are computed once, on first read. The status
 * bar panel offset is recomputed on every read from GuidePanelICarViewModel. The portrait map
 * height is then derived from the screen height minus the bottom offset and that top offset.
 */
package com.baidu.navisdk.pronavi.icar.ui.multimap

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.routeguide.GuidePanelICarViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.multimap.interface_.MultiMapLayout
import com.baidu.navisdk.pronavi.util.PanelUtil
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * ICar 2D 地图尺寸计算
 */
class ICarMultiMapLayout(
    private val uiContext: UiContext,
    context: Context,
    private val portSize: Int,
    private val landSize: Int
) : MultiMapLayout {

    /**
     * Padding of the portrait background drawable whose resource id is portSize. If loading fails,
     * the exception is logged and every side stays 0. Like the other NONE lazies, it is computed
     * once without locking, so reads must come from a single thread.
     */
    private val portBgPaddingRect by lazy(LazyThreadSafetyMode.NONE) {
        Rect().apply {
            try {
                val drawable = JarUtils.getResources().getDrawable(portSize)
                drawable?.getPadding(this)
            } catch (e: Exception) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log("RGNormalHDSize", "portBgPaddingRect exception: $e")
                }
            }
        }
    }

    private val landBgPaddingRect by lazy(LazyThreadSafetyMode.NONE) {
        val r = Rect()
        try {
            val drawable = JarUtils.getResources().getDrawable(landSize)
            // A LayerDrawable background uses a fixed 5dp padding on the left, right and bottom,
            // and 0 on top, instead of its reported padding.
            if (drawable is LayerDrawable) {
                r.top = 0
                r.left = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_5dp)
                r.right = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_5dp)
                r.bottom = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_5dp)
            } else {
                drawable?.getPadding(r)
            }
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log("RGNormalHDSize", "landBgPaddingRect exception: $e")
            }
        }
        r
    }

    /** Port 态半径：px */
    override val portRadius = JarUtils.getResources()
        .getDimensionPixelSize(R.dimen.nsdk_carlife_2d_map_port_radius_size)

    /** Landscape 态半径：px（由 nsdk_carlife_2d_map_land_radius_size 减 navi_dimens_1dp） */
    override val landRadius = JarUtils.getResources()
        .getDimensionPixelSize(R.dimen.nsdk_carlife_2d_map_land_radius_size) - JarUtils.getResources()
        .getDimensionPixelSize(R.dimen.navi_dimens_1dp)
    /**
     * Top of the map area, below the status bar: the status bar height plus an extra ICar height.
     * It is fixed at construction from the given context.
     */
    private val statusBarTopOffset = ProNaviUtil.DisplayMode.getStatusBarHeight(context) + JarUtils.getResources()
        .getDimensionPixelSize(R.dimen.nsdk_rg_icar_status_bar_add_height)

    private val screenHeight by lazy(LazyThreadSafetyMode.NONE) { ProNaviUtil.DisplayMode.getScreenHeight() }

    /** 屏幕宽度的 0.33 倍：px */
    private val scaledWidth by lazy(LazyThreadSafetyMode.NONE) { (ProNaviUtil.DisplayMode.getScreenWidth() * 0.33).toInt() }

    /** ETA 栏高度：px */
    override val etaHeight by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height)
    }

    /** 内容高度：px，扣除 port 背景上内边距 */
    private val contentHeight by lazy(LazyThreadSafetyMode.NONE) {
        // Example: a screen width of 1000 gives scaledWidth 330; with etaHeight 80 and a top
        // padding of 10, this is 400.
        scaledWidth + etaHeight - portBgPaddingRect.top
    }

    /** 横屏背景左内边距取负：px，= -landBgPaddingRect.left */
    private val negPaddingLeft = -landBgPaddingRect.left

    /** 间距：px */
    private val margin = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_6dp)

    /** 面板宽度：px */
    private val panelWidth by lazy(LazyThreadSafetyMode.NONE) {
        // Subtracting the negated padding widens the panel by the left padding on both sides.
        // Example: a width of 400 with a left padding of 10 gives 400 + 20 = 420.
        JarUtils.getResources().getDimensionPixelOffset(PanelUtil.PanelStyle.getPanelWidthRes()) - negPaddingLeft * 2
    }

    /** 底部偏移：px */
    private val bottomOffset by lazy(LazyThreadSafetyMode.NONE) {
        // Uses the non-landscape bottom height from RouteGuideUtils, pulled up by 9dp.
        RouteGuideUtils.getBottomHeight(false) - JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_9dp)
    }

    /** 左侧偏移：px */
    private val leftOffset by lazy(LazyThreadSafetyMode.NONE) {
        // Panel left margin plus shadow inset, less the landscape background's left padding.
        val leftPanelWidth = JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_icar_left_panel_margin_left) + JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_left) + negPaddingLeft
        leftPanelWidth
    }

    /**
     * Recomputed on every read, so it follows the live guide panel height. When the view model or
     * its value is missing, the land panel height plus its top shadow is used.
     */
    override val statusBarPanelOffset: Int
        get() {
            val vm = uiContext.getViewModel(GuidePanelICarViewModel::class.java)
            val panelH = vm?.handleNoDataRoad()?.value
                ?: (JarUtils.getResources()
                    .getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_icar_land_height) + JarUtils.getResources()
                    .getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_top))
            // Example: status offset 60, panel 200, margin 12 and top padding 0 give 272.
            return statusBarTopOffset + panelH + margin + landBgPaddingRect.top
        }

    override val subviewOffset: Int
        get() = leftOffset + MapModeSubviewManager.getInstance().getOffset()

    override val panelHeight: Int
        get() = contentHeight

    override val bottomInset: Int
        get() = bottomOffset

    /** 地图内容高度：px */
    override fun getMapHeight(isLand: Boolean): Int {
        // The portrait branch reads the screen height fresh, not the cached screenHeight. Example:
        // 1920 - 150 - 272 = 1498.
        return if (isLand) scaledWidth else ProNaviUtil.DisplayMode.getScreenHeight() - bottomOffset - statusBarPanelOffset
    }

    override fun getMapHeightFor(isLand: Boolean, panelHeight: Int): Int {
        // Same as getMapHeight, but with a panel height the caller gives in place of the live view
        // model value.
        return if (isLand) scaledWidth else ProNaviUtil.DisplayMode.getScreenHeight() - bottomOffset - getTopOffsetFor(panelHeight)
    }

    /**
     * Same sum as statusBarPanelOffset, using the given panel height.
     */
    override fun getTopOffsetFor(panelHeight: Int): Int {
        return statusBarTopOffset + panelHeight + margin + landBgPaddingRect.top
    }

    override fun getCenterOffset(isLand: Boolean): Int {
        return if (isLand) contentHeight - portRadius else getMapHeight(false)
    }

    /** 背景 drawable 资源 id */
    override fun getMapSize(isLand: Boolean) = if (isLand) portSize else landSize

    override fun getRouteBarHeight(isLand: Boolean): Int = if (isLand) screenHeight else panelWidth
}
