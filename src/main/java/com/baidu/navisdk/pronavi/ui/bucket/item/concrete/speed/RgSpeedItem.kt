/*
 * Shows a speed dial inside a navigation UI bucket and switches between two SpeedView
 * implementations according to the style published by SpeedStyleModel. When a lifecycle owner
 * exists, the init block observes the style LiveData and RGSpeedViewModel's speed and show-flag
 * LiveData. A style change swaps which view sits in the FrameLayout built by createContentView. A
 * speed change pushes the value into the active view only while the item is visible. getVisibility
 * checks user settings, route and yaw state, the pro-navi and car state, the show flag and feature
 * switches, and returns GONE at the first check that fails.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.pronavi.model.ProNaviModel
import com.baidu.navisdk.pronavi.data.vm.CurCarSpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedStyleModel.SpeedStyle
import com.baidu.navisdk.pronavi.ui.speed.RG2DSpeedView
import com.baidu.navisdk.pronavi.ui.speed.RG2DSpeedViewAlt
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedView
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

open class RgSpeedItem(
    uiContext: UiContext,
    itemData: BucketItemConfig,
    owner: LifecycleOwner
) : com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem(uiContext, itemData, owner) {

    /**
     * The view currently chosen for the frame; it stays null until the first onChangeSpeedStyle,
     * and updateSpeed does nothing while it is null.
     */
    private var speedView: SpeedView? = null

    /**
     * Created on first use with width and height from getSpeedViewOffset, which in non-icar mode
     * reads a different dimension than the frame size from getSpeedViewSize.
     */
    private val mCommonSpeedView: SpeedView by lazy {
        RG2DSpeedView(uiContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                getSpeedViewOffset(), getSpeedViewOffset()
            )
        }
    }

    private val mHighSpeedView: SpeedView by lazy {
        RG2DSpeedViewAlt(uiContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                getSpeedViewOffset(), getSpeedViewOffset()
            )
        }
    }

    /**
     * Open so subclasses can substitute views; selectStyle and onDisableAnimation go through these
     * getters, not the lazy fields.
     */
    protected open fun getCommonSpeedView(): SpeedView {
        return mCommonSpeedView
    }

    protected fun getCurrentSpeedView(): SpeedView? {
        return speedView
    }

    protected open fun getHighSpeedView(): SpeedView {
        return mHighSpeedView
    }

    /**
     * Mirrors the model's show flag; it starts true, so the flag hides the item only once it emits
     * false.
     */
    private var isShow: Boolean = true

    init {
        // Without a lifecycle owner no observers are registered, so the item never reacts to
        // style, speed or show-flag changes.
        val observerOwner = lifecycleOwner
        if (observerOwner != null) {
            // getView() can be null before the content view exists; attachView then does nothing,
            // but speedView is still switched.
            uiContext.get(SpeedStyleModel::class.java)?.getStyleLiveData()?.observe(observerOwner) { style ->
                onChangeSpeedStyle(style, getView() as? ViewGroup)
            }

            uiContext.get(RGSpeedViewModel::class.java)?.let { model ->
                model.speedLiveData().observe(observerOwner) { speed ->
                    onChangeSpeed(speed)
                }
                model.showFlagLiveData().observe(observerOwner) { show ->
                    onChangeIsShow(show)
                }
            }
        }
    }

    private fun selectStyle(style: SpeedStyle): SpeedView {
        // Every style other than I_HIGH_SPEED, including COMMON, selects the common view.
        return if (style == SpeedStyle.I_HIGH_SPEED) getHighSpeedView() else getCommonSpeedView()
    }

    /**
     * Leaves the frame untouched when parentV is null or no view has been selected yet.
     */
    private fun attachView(parentV: ViewGroup?) {
        parentV?.apply {
            // Clears the parent before adding, so at most one speed view sits in the frame; a view
            // still attached to another parent is detached from it first.
            if (speedView != null){
                removeAllViews()
                speedView?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                    addView(it)
                }
            }
        }
    }

    private fun onChangeSpeedStyle(style: SpeedStyle, parentV: ViewGroup?) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.info(
                "RGSpeedItem",
                "onChangeSpeedStyle: $style"
            )
        }
        val newSpeedView = selectStyle(style)
        if (speedView != newSpeedView) {
            speedView = newSpeedView
        }
        // Runs even when the selected view did not change, which clears the frame and re-adds the
        // same view.
        attachView(parentV)
        val speedViewModel = uiContext.get(RGSpeedViewModel::class.java)
        // Replays the last known speed so the newly attached view does not wait for the next
        // emission; updateSpeed still skips it while the item is hidden.
        updateSpeed(speedViewModel?.speedLiveData()?.value)
    }

    /**
     * Size of the outer frame; icar mode reads the icar dimension, otherwise the new speed view
     * dimension.
     */
    protected open fun getSpeedViewSize(): Int {
        return if (uiContext.isIcar()) {
            JarUtils.getResources()
                .getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size)
        } else {
            JarUtils.getResources()
                .getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_view_size)
        }
    }

    /**
     * Uses getDimensionPixelOffset, which truncates rather than rounds, for the inner view's width
     * and height.
     */
    protected open fun getSpeedViewOffset(): Int {
        return if (uiContext.isIcar()) {
            JarUtils.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_rg_icar_speed_view_size)
        } else {
            JarUtils.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_rg_2d_speed_view_size)
        }
    }

    override fun createContentView(
        parentView: ViewGroup,
        index: Int,
        context: Context,
        isSimulateVisible: Boolean
    ): View {
        val size = getSpeedViewSize()
        val layout = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size)
        }
        // Falls back to COMMON when the model is missing or has not emitted a style yet.
        val style = uiContext.get(SpeedStyleModel::class.java)?.getSpeedStyle() ?: SpeedStyle.COMMON
        // Goes through the same path as a style change so the new frame starts with the right view
        // and the current speed.
        onChangeSpeedStyle(style, layout)
        return layout
    }

    private fun onChangeSpeed(speedInfo: RGSpeedViewModel.SpeedInfo) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.info(
                "RGSpeedItem", "onChangeSpeed: $speedInfo, " +
                        "isVisible: ${isVisible()}"
            )
        }
        // Speeds that arrive while hidden are dropped; onVisibleChange replays the latest value
        // once the item becomes visible.
        if (isVisible()) {
            updateSpeed(speedInfo)
        }
    }

    private fun onChangeIsShow(show: Boolean) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.info(
                "RGSpeedItem",
                "onChangeIsShow: $isShow -> $show"
            )
        }
        // Repeated flags are ignored, so refreshVisible runs only on an actual change.
        if (show != isShow) {
            isShow = show
            refreshVisible()
        }
    }

    protected open fun updateSpeed(speedInfo: RGSpeedViewModel.SpeedInfo?) {
        // Writes speed, over-speed flag, colour and unit to the active view only when speedInfo is
        // non-null, the item is visible and a view is selected; otherwise nothing happens.
        val isVisible = isVisible()
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.info("RGSpeedItem", "updateCurCarSpeed: $isVisible, $speedInfo")
        }
        (speedInfo?.takeIf { isVisible && speedView != null })?.apply { speedView?.setCurSpeed(curSpeed, isOverSpeed, curSpeedColor, speedUnit) }
    }

    override fun getItemGap(index: Int, itemCount: Int): Int {
        // Index 2 gets no gap and every other index gets the 5dp dimension.
        return if (index == 2) {
            0
        } else {
            JarUtils.getResources()
                .getDimensionPixelSize(R.dimen.navi_dimens_5dp)
        }
    }

    fun onDisableAnimation(disable: Boolean) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(
                "RGSpeedItem",
                "onDisableAnimation: $disable"
            )
        }
        // Applied to both views so the setting holds whichever style is selected later; calling
        // getHighSpeedView here forces its lazy creation.
        val canSupport = !disable
        getCommonSpeedView().setSupportAnimator(canSupport)
        getHighSpeedView().setSupportAnimator(canSupport)
    }

    override fun getVisibility(index: Int): Int {
        if (!BNCommSettingManager.getInstance().isShowSpeedClock) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.info("RGSpeedItem", "show user setting not show")
            }
            return View.GONE
        }
        if (!RouteGuideManager.getInstance().hasCalcRouteOk()) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.info("RGSpeedItem", "visibility: not hasCalcRouteOk")
            }
            return View.GONE
        }
        if (RouteGuideModel.getInstance().isYawing) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.info("RGSpeedItem", "visibility: isYawing")
            }
            return View.GONE
        }
        // With pro navi disabled, the item stays visible only in icar mode without a car link and
        // only if CurCarSpeedViewModel reports the speed visible; a missing model counts as not
        // visible. For example, with pro navi off, icar on and the car linked, the result is GONE.
        if (!ProNaviModel.getInstance().isEnabled) {
            val curCarVisiable = if (uiContext.isIcar() && !uiContext.isCarLinked()) {
                uiContext.get(CurCarSpeedViewModel::class.java)?.isCurCarSpeedVisible ?: false
            } else {
                false
            }
            if (!curCarVisiable) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.info("RGSpeedItem", "visibility: not isCurCarSpeedVisiable")
                }
                return View.GONE
            }
        }
        // The show flag is checked after every setting and route check, so isShow alone cannot
        // make the item visible.
        if (!isShow) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.info("RGSpeedItem", "visibility: hasIntervalCamera")
            }
            return View.GONE
        }
        // Even after all checks pass, the item is visible only when isFeatureEnabled reports the
        // three named features enabled.
        return if (uiContext.isFeatureEnabled("SimpleGuide", "EnlargeRoadmap", "Voice")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun isSpeedItemEnabled(): Boolean {
        return true
    }

    override fun onOrientationChangePre(orientation: Int) {
        super.onOrientationChangePre(orientation)
        // Stops any running animation before the orientation change, then re-applies the latest
        // speed, if there is one.
        speedView?.stopAnimation()
        val speedViewModel = uiContext.get(RGSpeedViewModel::class.java)
        speedViewModel?.speedLiveData()?.value?.let { updateSpeed(it) }
    }

    override fun onVisibleChange(visibility: Int) {
        super.onVisibleChange(visibility)
        // Catches up on speed values that were dropped while the item was hidden.
        if (visibility == View.VISIBLE) {
            val speedViewModel = uiContext.get(RGSpeedViewModel::class.java)
            updateSpeed(speedViewModel?.speedLiveData()?.value)
        }
    }
}
