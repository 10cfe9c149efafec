/*
 * Supplies the split-screen panel's sizes and background drawables for portrait and landscape.
 * Each value is computed from screen metrics, resource dimensions and the padding built into the
 * background drawables. Most values are lazy and computed once on first read, so this instance
 * does not pick up a later screen or resource change. Portrait values start from about a third of
 * the screen height plus the bottom bar. Landscape values subtract the drawable's own padding so
 * the panel lines up with its visible content. The interface getters only choose the portrait or
 * landscape value by flag.
 */
package com.baidu.navisdk.pronavi.ui.multimap

import android.content.Context
import android.graphics.Rect
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.multimap.interface_.MultiMapPanel
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import kotlin.LazyThreadSafetyMode

/**
 * 分屏面板布局参数默认实现。
 *
 * @property context 主页面 context
 * @property portBgResId 竖版背景 drawable
 * @property landBgResId 横版背景 drawable
 */
class MultiMapPanelLayout(
    private val context: Context,
    private val portBgResId: Int,
    private val landBgResId: Int
) : MultiMapPanel {

    /** 主页面 Context */
    val hostContext: Context
        get() = context

    // ==================== 尺寸 ====================

    /** 屏幕宽度 */
    private val screenWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy in NONE mode: computed once on first read without locking, so these properties are
        // meant to be read from one thread.
        ProNaviUtil.getScreenWidth()
    }

    /** 约 1/3 屏幕高度 */
    private val oneThirdScreenHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        (0.33 * ProNaviUtil.getScreenHeight()).toInt()
    }

    /** 竖版背景原图内边距，第一次访问时通过 Resources.getDrawable 获取 */
    private val portBgPaddingRect: Rect by lazy(LazyThreadSafetyMode.NONE) {
        // If the drawable is missing or the lookup throws, the rect stays all zeros, so later sums
        // treat the background padding as zero.
        val rect = Rect()
        try {
            JarUtils.getResources().getDrawable(portBgResId)?.getPadding(rect)
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log("RGNormalHDSize", "portBgPaddingRect exception: $e")
            }
        }
        rect
    }

    /** 横版背景原图内边距，第一次访问时通过 Resources.getDrawable 获取 */
    private val landBgPaddingRect: Rect by lazy(LazyThreadSafetyMode.NONE) {
        val rect = Rect()
        try {
            JarUtils.getResources().getDrawable(landBgResId)?.getPadding(rect)
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log("RGNormalHDSize", "landBgPaddingRect exception: $e")
            }
        }
        rect
    }

    /** 横版左侧面板真实内容区水平内边距，构造时计算 */
    private val landPanelPaddingH: Int =
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h) - landBgPaddingRect.left

    /** 横版面板宽度 */
    private val landPanelWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // landPanelPaddingH is computed eagerly in the constructor, which forces landBgPaddingRect
        // to load early. The width subtracts that padding on both sides: for example, a 400px
        // panel dimen with a 30px padding dimen and a 12px drawable left padding gives 18px per
        // side and a width of 364px.
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_land_left_panel_width_new) - landPanelPaddingH * 2
    }

    /** 横版面板高度：屏幕宽度减去横版底栏高度和顶部间距 */
    private val landPanelHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Reading this triggers the etaLandHeight and landTopMargin lazies on first use.
        ProNaviUtil.getScreenWidth() - etaLandHeight - landTopMargin
    }

    /** 竖版底栏高度 */
    private val etaHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height)
    }

    /** 横版底栏高度 */
    private val etaLandHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height_land)
    }

    /** 顶部间距 */
    private val landTopMargin: Int by lazy(LazyThreadSafetyMode.NONE) {
        ProNaviUtil.getStatusBarHeight(hostContext) + JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_96dp) / 2
    }

    /** 横版面板左侧间距 */
    private val landLeftMargin: Int by lazy(LazyThreadSafetyMode.NONE) {
        MapModeSubviewManager.getInstance().getPanelLeftMargin() + landPanelPaddingH
    }

    /** 竖版面板底部位置：面板高度加底栏高度，减去背景顶部内边距 */
    private val portBottom: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Example: a screen height of 2400 gives 792 for the third, plus a 200px bar, minus a 10px
        // drawable top padding, gives 982.
        oneThirdScreenHeight + etaHeight - portBgPaddingRect.top
    }

    // ==================== 接口实现 ====================

    override fun getPanelHeight(isPortrait: Boolean): Int = if (isPortrait) oneThirdScreenHeight else landPanelHeight

    override fun getBottomBarHeight(): Int = etaHeight

    /**
     * Portrait visible height is portBottom minus the fixed bottom padding, e.g. 982 - 48 = 934;
     * landscape returns the full panel height.
     */
    override fun getPanelVisibleHeight(isPortrait: Boolean): Int =
        if (isPortrait) portBottom - getPanelBottomPadding() else landPanelHeight

    override fun getTopMargin(): Int = landTopMargin

    override fun getPanelBgRes(isPortrait: Boolean): Int = if (isPortrait) portBgResId else landBgResId

    override fun getLandPanelLeft(): Int = landLeftMargin

    override fun getPanelWidth(isPortrait: Boolean): Int = if (isPortrait) screenWidth else landPanelWidth

    override fun getPortPanelBottom(): Int = portBottom

    override fun getBottomBarLandHeight(): Int = etaLandHeight

    /**
     * Unlike the other sizes this is not cached, so the dimension is read from resources on every
     * call.
     */
    override fun getPanelBottomPadding(): Int =
        JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_16dp)
}
