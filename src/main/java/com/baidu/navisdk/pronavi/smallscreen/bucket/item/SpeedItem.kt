/*
 * Adapts RgSpeedItem to the small screen with two inner speed views: a compact one for the common
 * case and a 2D one for high speed. Both are sized to the offset dimension inside an item view
 * sized to the view-size dimension. updateSpeed pushes speed, over-speed flag and unit into
 * currentSpeedView, which the base class holds, using a small-screen text size. getVisibility
 * hides the item until route calculation succeeds and while yawing, and onRefreshViewStyle
 * reapplies all sizes after the base class restyles.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket.item

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel
import com.baidu.navisdk.pronavi.smallscreen.speed.SmallScreen2DSpeedView
import com.baidu.navisdk.pronavi.smallscreen.speed.SmallScreenSpeedCompactView
import com.baidu.navisdk.pronavi.smallscreen.utils.SmallScreenDimens
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.RgSpeedItem
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedView
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.LogModule

/**
 * 小屏车速
 */
class SpeedItem(uiContext: UiContext, itemData: BucketItem, owner: LifecycleOwner) :
    RgSpeedItem(uiContext, itemData, owner) {
    /**
     * Outer size, applied to the item's own view in onRefreshViewStyle.
     */
    override fun getSpeedViewSize(): Int {
        return uiContext.getResHelper()
            .getDimen("speed", R.dimen.nsdk_rg_ss_2d_speed_parent_view_size)
    }

    /**
     * Used as the width and height of both inner speed views.
     */
    override fun getSpeedViewOffset(): Int {
        return uiContext.getResHelper()
            .getDimen("speed", R.dimen.nsdk_rg_ss_2d_speed_view_size)
    }

    /**
     * Layout params are set only when the lazy view is first built; onRefreshViewStyle updates
     * them later.
     */
    private val speedView2 by lazy {
        SmallScreenSpeedCompactView(uiContext).apply {
            layoutParams = FrameLayout.LayoutParams(speedViewOffset, speedViewOffset)
        }
    }
    private val speedUnitView by lazy {
        SmallScreen2DSpeedView(uiContext).apply {
            layoutParams = FrameLayout.LayoutParams(speedViewOffset, speedViewOffset)
        }
    }

    override fun setTextSize(size: Int) {
        super.setTextSize(size)

    }

    /**
     * Nothing is drawn when the item is hidden or currentSpeedView is null; speedInfo is dropped
     * rather than kept, so a later update must supply it again.
     */
    override fun updateSpeed(speedInfo: RGSpeedViewModel.SpeedInfo?) {
        val isShowView = isVisible
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(
                "RGSSSpeedItem",
                "updateCurCarSpeed: $isShowView, $speedInfo"
            )
        }
        val info = if (isShowView && currentSpeedView != null) speedInfo else null
        info?.let {
            // The text size is read from this dimension on each update.
            val textSize = uiContext.getResHelper()
                .getDimen("speed", R.dimen.nsdk_rg_ss_2d_speed_text_size)
            currentSpeedView?.setCurSpeed(
                info.speed, info.isOverSpeed, textSize, info.unit
            )
        }
    }

    override fun getItemGap(index1: Int, index2: Int): Int {
        return SmallScreenDimens.getPx(uiContext, R.dimen.nsdk_rg_ss_2d_speed_margin_left)
    }

    /**
     * lastVisible is not consulted. The checks run in order, so a failed route calculation hides
     * the item before the yaw state is looked at; a calculated route with no yaw gives VISIBLE.
     */
    override fun getVisibility(lastVisible: Int): Int {
        if (!RouteGuideManager.getInstance().isRouteCalcOk) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.log(
                    "RGSSSpeedItem",
                    "visibility: not hasCalcRouteOk"
                )
            }
            return View.GONE
        }
        if (RouteGuideModel.getInstance().isYawing()) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.log(
                    "RGSSSpeedItem",
                    "visibility: isYawing"
                )
            }
            return View.GONE
        }
        return View.VISIBLE
    }

    override fun onRefreshViewStyle(uiStyle: Int) {
        super.onRefreshViewStyle(uiStyle)
        // A safe cast gives null for params that are not MarginLayoutParams, and that view then
        // keeps its current size.
        val speedView2LayoutParams = commonSpeedView.layoutParams as? ViewGroup.MarginLayoutParams
        val speedUnitViewLayoutParams = highSpeedView.layoutParams as? ViewGroup.MarginLayoutParams
        speedView2LayoutParams?.apply {
            width = speedViewOffset
            height = speedViewOffset
            // Assigning the params back makes the view request a new layout with the new size.
            commonSpeedView.layoutParams = this
        }
        speedUnitViewLayoutParams?.apply {
            width = speedViewOffset
            height = speedViewOffset
            highSpeedView.layoutParams = this
        }

        // When view is null or its params are not margin params, lp is null and no size is
        // applied.
        val lp = (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            width = speedViewSize
            height = speedViewSize
        }
        if (lp != null) {
            view?.layoutParams = lp
        }

    }

    /**
     * The common case uses the compact view, created lazily on first request.
     */
    override fun getCommonSpeedView(): SpeedView {
        return speedView2
    }

    /**
     * The high-speed case uses the 2D view, also created lazily.
     */
    override fun getHighSpeedView(): SpeedView {
        return speedUnitView
    }

    companion object
}
