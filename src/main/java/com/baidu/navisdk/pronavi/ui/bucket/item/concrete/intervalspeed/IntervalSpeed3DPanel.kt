/*
 * Shows the interval-speed holder as a bucket item, but only while the 3D guide panel is up.
 * Has-data updates from IntervalSpeedVm and panel-height updates from RouteGuideHeightViewModel
 * both run through refreshIntervalCameraState. That method keeps hasIntervalCamera and asks the
 * bucket to recompute visibility through getVisibility's chain of gates. Requests to hide are
 * intercepted, and closePanel either runs at once or waits for the holder's exit animation.
 * closePanel hides the holder and messages the bucket group component. The holder is built lazily
 * in onCreateView and released in onDestroy.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.intervalspeed

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.IntervalSpeedVm
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideHeightViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem
import com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedHolder
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * 分段测速的视图
 */
internal class IntervalSpeed3DPanel(
    uiContext: UiContext?, config: BucketItemConfig?, lifecycleOwner: LifecycleOwner?
) : BucketItem(uiContext, config, lifecycleOwner) {
    companion object {
        private const val TAG = "IntervalSpeed3DPanel"
    }



    /**
     * 分段测速View
     */
    private var intervalSpeedView: IntervalSpeedHolder? = null
    /**
     * 动画是否结束的标志位
     */
    private var mIsWaitAnim = false
    /**
     * 是否有分段测速的数据
     */
    private var hasData = false
    /**
     * 分段测速是否展示
     */
    private var hasIntervalCamera = false


    /**
     * Observers are registered only when both uiContext and lifecycleOwner are non-null; without
     * them hasIntervalCamera stays false, so getVisibility always returns GONE.
     */
    init {
        uiContext?.let {
            if (lifecycleOwner != null) {
                // 观察分段测速的变化
                it.getViewModel(IntervalSpeedVm::class.java)?.apply {
                    // intervalSpeedLiveData is nullable, so the info observer can be missing while
                    // the has-data observer below is still registered.
                    intervalSpeedLiveData?.observe(lifecycleOwner, ::onChangeIntervalSpeed)
                    intervalSpeedChangeLiveData.observe(lifecycleOwner, ::onShowChange)

                }

                // 监听当前的引导面板的变化
                it.getViewModel(RouteGuideHeightViewModel::class.java)?.apply {
                    // A height change carries no data flag, so the overload below reuses the last
                    // stored hasData and re-checks whether the panel is in 3D.
                    totalHeightLiveData.observe(lifecycleOwner, ::onShowChange)
                }
            }
        }
    }

    private fun onChangeIntervalSpeed(info: IntervalSpeedVm.IntervalSpeedInfo){
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "onChangeIntervalSpeed: $info")
        }
        intervalSpeedView?.updateIntervalSpeed(info)
    }

    /**
     * Kotlin picks this overload for the Boolean has-data stream and the Int? overload for the
     * height stream.
     */
    private fun onShowChange(isHashData: Boolean) {
        this.hasData = isHashData
        refreshIntervalCameraState(hasData)
    }

    private fun onShowChange(totalHeight: Int?) {
        refreshIntervalCameraState(hasData)
    }


    /**
     * 更新是否展示分段测速
     */
    private fun refreshIntervalCameraState(isHashData: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            // Logs the hasIntervalCamera value from before this update.
            LogModule.PRO_NAV.log(TAG, "onShowChange isHashData: $hasData -> $hasIntervalCamera is3DGuidePanel = ${is3DGuidePanel()}")
        }
        // For example, hasData true with totalHeight 2 gives true; the same data with any other
        // height gives false and hides the panel.
        val isShow = isHashData && is3DGuidePanel()
        // refreshVisible runs only when the result flips, so repeated identical updates do not
        // trigger a visibility pass.
        if (hasIntervalCamera != isShow) {
            hasIntervalCamera = isShow
            refreshVisible()
        }

    }

    /**
     * 是否是3D 引导面板
     */
    private fun is3DGuidePanel(): Boolean {
        // A missing view model, or any total height other than 2, counts as not 3D.
        return uiContext.getViewModel(RouteGuideHeightViewModel::class.java)?.run {
            totalHeight == 2
        } ?: false
    }


    /**
     * 初始化view
     */
    override fun onCreateView(
        parentView: ViewGroup, id: Int, context: Context, defaultVisibleAtInit: Boolean
    ): View {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "onCreate")
        }
        // The holder is reused across repeated onCreateView calls until onDestroy clears it.
        if (intervalSpeedView == null) {
            intervalSpeedView = IntervalSpeedHolder()
        }
        return intervalSpeedView!!.createView(context, parentView, id)
    }


    override fun onSetVisible(visible: Boolean) {
        super.onSetVisible(visible)
        // Night mode is re-applied from the current day style every time visibility is set.
        intervalSpeedView?.setNightMode(!UiUtils.isDayStyle())
    }

    /**
     * 设置入场动画左间距
     * 左间距 = (3D面板的宽度 - 分段限速视图宽度)/2 + 左、中间距
     */
    override fun getLeftMargin(portrait: Int, isShow: Int): Int {
        // Any orientation value other than landscape uses the portrait background width. For
        // example, a view size of 100, a background of 60, padding of 10 and a margin of 8 give
        // (100-60)/2+10+8 = 38 px; an odd difference truncates.
        val bgWidth = if (portrait != Configuration.ORIENTATION_LANDSCAPE) {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_view_size) - JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_interval_speed_bg_width)
        } else {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_view_size) -  JarUtils.getResources().getDimensionPixelSize(
                R.dimen.nsdk_rg_new_interval_speed_3d_bg_width_land)
        }
        return bgWidth / 2 + JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h) +
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_margin_start)
    }

    /**
     * 设置是否禁用动画
     */
    fun setAnimationDisabled(disable: Boolean) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "onDisableAnimation: $disable")
        }
        // The holder's visibility is the inverse of the disable flag.
        intervalSpeedView?.setVisible(!disable)
    }

    /**
     * Checks run in order and the first failing gate returns GONE: force-hidden, measurement
     * setting, route calculation, interval data, yawing, 3D panel, multi-route tab, then the
     * required sibling items.
     */
    override fun getVisibility(scene: Int): Int {
        if (isForceHidden()) {
            return View.GONE
        }
        // 测速关闭
        if (!BNSettingManager.isMeasurementEnable()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: measurement disable")
            }
            return View.GONE;
        }

        // 获取当前算路状态
        val isRoutePlanOk = RouteGuideManager.getInstance().isCalcRouteOk()
        if (!isRoutePlanOk) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: calcRoute is not ok")
            }
            return View.GONE
        }

        if (!hasIntervalCamera) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: not hasIntervalCamera")
            }
            return View.GONE
        }

        if (RouteGuideModel.getInstance().isYawing()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: isYawing")
            }
            return View.GONE
        }

        if (!is3DGuidePanel()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: is show 2D guide panel view")
            }
            return View.GONE
        }

        // 如果展示了多路线
        val isShowMultiRouteTab = uiContext?.getViewModel(MultiRouteTabViewModel::class.java)?.search?.value ?: false
        // A missing view model or a null search value counts as no multi-route tab.
        if (isShowMultiRouteTab) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: is show multi route tab")
            }
            return View.GONE
        }

        // VISIBLE only when at least one of SimpleGuide, EnlargeRoadmap or Voice is showing;
        // otherwise execution falls through to GONE.
        if (!isAnyShowing("SimpleGuide", "EnlargeRoadmap", "Voice")) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: not SimpleGuide or EnlargeRoadmap")
            }
        } else {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "visibility: VISIBLE")
            }
            return View.VISIBLE
        }
        return View.GONE

    }

    override fun supportsAnimation(): Boolean {
        return true;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released before being nulled; later callbacks become no-ops through the safe calls.
        intervalSpeedView?.release()
        intervalSpeedView = null

    }


    /**
     * Only GONE requests are routed to onInterceptSetVisible; requests to show take the normal
     * path.
     */
    override fun isInterceptSetVisible(source: Int): Boolean {
        return source == View.GONE
    }

    /**
     * 拦截器隐藏逻辑
     */
    override fun onInterceptSetVisible(visible: View?, source: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "onInterceptSetVisible: $source")
        }
        // 针对隐藏逻辑做特殊的逻辑处理。
        // 如果动画标志位为true，表示当前还在动画中，则需要等待动画结束之后，更新关闭状态。
        // 否则直接更新为关闭。
        if (mIsWaitAnim) {
            // Closing is deferred to the holder's animation callback instead of running now.
            intervalSpeedView?.bindSpeedListener(::onSubviewAnimationEnd)
        } else {
            closePanel()
        }
        // The flag is cleared so that the next hide request is not deferred again.
        mIsWaitAnim = false

    }

    /**
     * Only an EXIT animation end closes the panel; enter animations and the type argument are
     * ignored.
     */
    private fun onSubviewAnimationEnd(type: Int, animType: MapModeSubview.AnimationType) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "setIntervalCameraVisibility->animationEnd callback,animType=$animType")
        }
        // 可见状态的变化是 进入动画结束后变为可见，退出动画结束后变为不可见
        if (animType == MapModeSubview.AnimationType.EXIT) {
            // 动画结束，才开始关闭
            closePanel()
        }
    }


    override fun onVisibleChange(visible: Int) {
        super.onVisibleChange(visible)
        if (visible == View.VISIBLE) {
            // 开始进场动画
            intervalSpeedView?.show()
            // The same statistics op records "0" when the panel is shown and "1" for any other
            // visibility.
            UserOpStatistics.getInstance().addOp("3.19.1", "0")
        } else {
            UserOpStatistics.getInstance().addOp("3.19.1", "1")
        }
        // Each visibility change clears the wait flag.
        this.mIsWaitAnim = false
    }

    /**
     * 关闭分段测速
     */
    fun closePanel() {
        // The holder is hidden first, then message 1017 with param 2 goes to
        // RGBucketGroupComponent.
        intervalSpeedView?.hide()
        // 发送状态给RGBucketGroupComponent
        uiContext.getComponentHub().target("RGBucketGroupComponent").setWhat(
            1017
        ).addParam(2).send()
    }

}
