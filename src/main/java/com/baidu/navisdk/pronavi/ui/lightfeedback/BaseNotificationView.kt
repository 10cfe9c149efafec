/*
 * Sizes and positions the notification's container, an optional extra view and the notification
 * view for the route-guide screen. It also computes the bottom offset that subclasses use when
 * they add their view. onLayoutChange is the entry point: on the HD navi type it applies the
 * mode-2 container geometry and the bottom margin; otherwise it goes through onModeChange, which
 * either reshapes the container for mode 2 or sets 4dp side margins on the extra view.
 * getTotalBottomOffset adds a mode-dependent padding, the bottom extra height and an ETA bar
 * height chosen from the multi-map switch params. Subclasses must call setExtraView before a
 * layout change for the margin step to reach that view.
 */
package com.baidu.navisdk.pronavi.ui.lightfeedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.pronavi.hd.RGHDUiSwitchParams
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewCallbacks
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 通知View的基类，负责处理通知View的布局调整
 *
 * @param context 上下文
 * @param viewGroup 通知view需要添加到的view group
 */
abstract class BaseNotificationView(
    context: Context?,
    viewGroup: ViewGroup?,
    routeGuideSubView: RouteGuideSubView?
) : SubviewCallbacks(context, viewGroup, routeGuideSubView) {
    /** 额外的view，布局调整时一起调整其margin */
    private var extraView: View? = null

    /**
     * extra view设置
     */
    protected fun setExtraView(view: View?) {
        extraView = view
    }

    /**
     * extra view获取
     */
    protected fun getExtraView(): View? {
        return extraView
    }

    /**
     * @param layoutMode 布局模式，2为icar布局
     */
    protected open fun onModeChange(layoutMode: Int) {
        // This is an overridable hook; a subclass that overrides it without calling super skips
        // applyModeLayout on the non-HD path.
        applyModeLayout(layoutMode)
    }

    protected open fun onLayoutChange(layoutMode: Int) {
        // The HD path uses this argument only to check for mode 2, so any other mode leaves the
        // container as it is. The bottom-margin step checks the inherited layoutMode property
        // instead of this argument.
        if (isHdNaviType()) {
            applyLandscapeLayout(layoutMode)
        } else {
            onModeChange(layoutMode)
        }
    }

    /** 按布局模式统一调整布局 */
    private fun applyModeLayout(layoutMode: Int) {
        // Mode 2 replaces the extra-view margin step instead of adding to it, so in that mode the
        // extra view keeps whatever margins it already had.
        if (layoutMode == 2) {
            applyPortraitPanelLayout()
            return
        }
        adjustExtraViewMargins()
    }

    /**
     * icar布局模式下调整通知容器的宽度和margin
     */
    private fun applyPortraitPanelLayout() {
        viewGroup?.let {
            // The hard cast requires the container to sit in a RelativeLayout; any other parent
            // type throws ClassCastException.
            val params = it.layoutParams as RelativeLayout.LayoutParams
            val margin = context.resources.getDimensionPixelSize(R.dimen.navi_dimens_10dp)
            val backgroundShadow =
                context.resources.getDimensionPixelSize(R.dimen.navi_dimens_5dp)
            // Width loses the 10dp margin on both sides and gains the 5dp shadow on both sides, so
            // the shadow overhangs the panel. At density 1 with a 400px panel that is 400 - 20 +
            // 10 = 390px, and the left margin becomes 10 + offset - 5.
            params.width = RouteGuideUtils.getPanelWidth() - margin * 2 +
                    backgroundShadow * 2
            params.leftMargin = margin + MapModeSubviewManager.getInstance().getLeftOffset() - backgroundShadow
            params.rightMargin = margin
            // Assigning the params back is what makes the container pick up the new size.
            it.layoutParams = params
        }
    }

    /**
     * 调整extra view的margin，用于对齐背景样式
     */
    private fun adjustExtraViewMargins() {
        extraView?.let { view ->
            val marginParams = view.layoutParams as? ViewGroup.MarginLayoutParams
            marginParams?.let {
                it.leftMargin = context.resources.getDimensionPixelSize(R.dimen.navi_dimens_4dp)
                it.rightMargin = context.resources.getDimensionPixelSize(R.dimen.navi_dimens_4dp)
                view.layoutParams = it
            }
        }
    }

    /**
     * HD 模式下的布局调整
     */
    private fun applyLandscapeLayout(layoutMode: Int) {
        applyIcarLayout(layoutMode)
        updateBottomMargin()
    }

    private fun applyIcarLayout(layoutMode: Int) {
        // Outside mode 2 the HD path leaves the container unchanged.
        if (layoutMode == 2) {
            viewGroup?.let {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                val margin =
                    context.resources.getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_left)
                // With m as the shadow-left dimen and s as the notification shadow: width = panel
                // - 2m + 2s, left = 2m + offset - s, right = m - s. For example, panel 400, m 8, s
                // 5 and offset 0 give a width of 394, a left margin of 11 and a right margin of 3.
                params.width = RouteGuideUtils.getPanelWidth() - margin * 2 +
                        context.resources.getDimensionPixelSize(R.dimen.nsdk_rg_common_notification_background_shadow) * 2
                params.leftMargin = margin * 2 + MapModeSubviewManager.getInstance().getLeftOffset() -
                        context.resources.getDimensionPixelSize(R.dimen.nsdk_rg_common_notification_background_shadow)
                params.rightMargin =
                    margin - context.resources.getDimensionPixelSize(R.dimen.nsdk_rg_common_notification_background_shadow)
                it.layoutParams = params
            }
        }
    }

    /**
     * 更新一下 bottom margin
     */
    private fun updateBottomMargin() {
        // Nothing happens until a notification view has been assigned.
        val rootView = notificationView ?: return
        // This reads the inherited layoutMode, not the mode passed into onLayoutChange.
        if (layoutMode == 2) {
            var margin =
                JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_notification_margin_bottom)
            // Bottom margin = icar base margin + bottom bar height + bottom offset - bottom
            // shadow, each taken for the current UI state.
            margin += RouteGuideUtils.getBottomBarHeight(RouteGuideManager.getInstance().getUiState(), false)
            margin += RouteGuideUtils.getBottomOffset(RouteGuideManager.getInstance().getUiState())
            margin -= RouteGuideUtils.getBottomShadow(RouteGuideManager.getInstance().getUiState())

            // The new value is written into the existing params object; params without margins are
            // ignored.
            val layoutParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.bottomMargin = margin
        }
    }

    /**
     * see[getTotalBottomOffset]
     * 获取顶部偏移
     *
     * - icar布局模式下返回负值，其他模式返回正值
     */
    private fun getModeTopOffset(layoutMode: Int): Int {
        // Mode 2 gives a negative 6dp offset; every other mode gives a positive 2dp.
        return if (layoutMode == 2) {
            -context.resources.getDimensionPixelSize(R.dimen.navi_dimens_6dp)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.navi_dimens_2dp)
        }
    }

    /**
     * 获取总体的底部偏移
     */
    protected fun getTotalBottomOffset(): Int {
        val modePadding = getModeTopOffset(layoutMode)
        val rawBottomExtraHeight = RouteGuideUtils.getBottomExtraHeight(RouteGuideManager.getInstance().getUiState())

        // When the UI state has no bottom extra height, 9dp is added to the padding instead. For
        // example, outside mode 2 an extra height of 0 gives eta + 2dp + 9dp, while an extra
        // height of 30px gives eta + 2dp + 30px.
        val bottomExtraHeight = if (rawBottomExtraHeight == 0) {
            modePadding + UiUtils.getDimensionPixelOffset(R.dimen.navi_dimens_9dp)
        } else {
            modePadding
        }

        val uiSwitchParams = getMultiMapNaviSwitchParams()
        val portraitBottomEtaBarHeight = getPortraitBottomEtaBarHeight(uiSwitchParams)
        return portraitBottomEtaBarHeight + bottomExtraHeight + rawBottomExtraHeight
    }

    /**
     * 获取底部eta bar高度
     */
    protected open fun getPortraitBottomEtaBarHeight(uiSwitchParams: RGHDUiSwitchParams): Int {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "getPortraitBottomEtaBarHeight: $uiSwitchParams")
        }
        // The starting height is the icar ETA bar only when mode 2 and the HD navi type coincide;
        // otherwise it is the regular ETA bar.
        var portraitBottomEtaBarHeight = if (layoutMode == 2
            && isHdNaviType()
        ) {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_bottom_bar_new_eta_height)
        } else {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height)
        }

        when (uiSwitchParams.uiSwitchNaviType) {
            // Navi type 3 swaps in the portrait multi-map height only in UI state 2; other states
            // keep the starting height.
            3 -> {
                if (uiSwitchParams.uiState == 2) {
                    portraitBottomEtaBarHeight = uiSwitchParams.portraitMultiMapViewHeight
                }
            }

            // Navi type 0 keeps the starting height.
            0 -> {
            }

            else -> {
                val uiState = uiSwitchParams.uiState
                // For other navi types, UI state 0 keeps the starting height. Otherwise, if the
                // land map is hidden, state 2 yields 0 and other states keep the starting height;
                // if the land map is shown, the thumbnail map height replaces it.
                if (uiState != 0) {
                    val showLandMap = uiSwitchParams.shouldShowLandMap(true)
                    if (!showLandMap) {
                        return if (uiState == 2) 0 else portraitBottomEtaBarHeight
                    }
                    portraitBottomEtaBarHeight = RouteGuideUtils.getThumbnailMapHeight()
                }
            }
        }
        return portraitBottomEtaBarHeight
    }

    companion object {
        private const val TAG = "FloatNotificationView"
    }
}
