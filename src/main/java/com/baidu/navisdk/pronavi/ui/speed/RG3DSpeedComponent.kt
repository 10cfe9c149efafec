/*
 * Hosts a 3D speed view inside the guide container and feeds it from three LiveData streams. The
 * ACE state stream sets a cached flag, the ACE bubble stream caches the limit and threshold, and
 * each speed-info update passes those cached values with the current speed into
 * RG3DSpeedView.updateSpeed. The cached fields are read only when a speed arrives, so a change in
 * ACE state or limit shows on screen only with the next speed update or a configuration change.
 */
package com.baidu.navisdk.pronavi.ui.speed

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.model.AceViewModel
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class RG3DSpeedComponent(context: UiContext) : RGUiModuleGroup<UiContext>(context) {

    private var speedView: RG3DSpeedView? = null

    /**
     * True only when an ACE state exists, is not hidden and is in green; it is passed to the view
     * as its isSpeedValid argument.
     */
    private var overSpeed = false
    /**
     * Limit and threshold from the last non-null ACE bubble; both stay 0 until one arrives.
     */
    private var speedLimit = 0
    private var speedThreshold = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stops all view animations and clears their flags, then replays the latest speed info so
        // styles and animations are rebuilt for the new configuration.
        speedView?.reset()
        val speedInfo = uiContext.getViewModel(RGSpeedViewModel::class.java)?.speedInfoLive?.value
        speedInfo?.let { onChangeSpeed(it) }
    }

    override fun findContainerView(index: Int, viewStub: View?): ViewGroup {
        mContainerView = viewStub?.findViewById(R.id.bn_rg_main_guide_stopwatch_container)
        return mContainerView
    }

    override fun getViewName(): String {
        return "SpeedView3D"
    }

    override fun createContentView(index: Int, viewStub: View?): View? {
        if (speedView == null) {
            // Created once on the application context and reused on later calls.
            speedView = RG3DSpeedView(uiContext.applicationContext)
        }
        return speedView as RG3DSpeedView
    }

    override fun onVisibilityChanged(isGone: Boolean) {
        super.onVisibilityChanged(isGone)
        // Animations are allowed only while the component is visible; hiding it also stops them.
        speedView?.setSupportAnimator(!isGone)
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }

    fun reset() {

    }

    override fun registerObservers() {
        super.registerObservers()
        uiContext.getModel(AceViewModel::class.java)?.aceStateLive?.observe(this) {
            if (LogModule.ACE.isEnabled()) {
                LogModule.ACE.e(logTag, "status livedata apply $it")
            }
            overSpeed = if (it == null) {
                false
            } else {
                if (!it.isHideView) {
                    if (it.isInGreen) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

        uiContext.getModel(AceViewModel::class.java)?.aceBubbleLive?.observe(this) {
            if (LogModule.ACE.isEnabled()) {
                LogModule.ACE.e(logTag, "speed livedata apply ${it?.speedLimit} + ${it?.speedThreshold}")
            }
            // A null bubble keeps the previous limit and threshold.
            it ?: return@observe
            speedLimit = it.speedLimit
            speedThreshold = it.speedThreshold
            val isHideView = uiContext.getModel(AceViewModel::class.java)?.aceStateLive?.value?.isHideView ?: false
            if (isHideView) {
                // 隐藏时不做处理
            }
        }

        uiContext.getViewModel(RGSpeedViewModel::class.java)?.speedInfoLive?.observe(this) {
            onChangeSpeed(it)
        }
    }

    private fun onChangeSpeed(it: RGSpeedViewModel.SpeedInfo) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "onChangeSpeed: $it")
        }
        updateCurCarSpeed(it)
    }

    private fun updateCurCarSpeed(speedInfo: RGSpeedViewModel.SpeedInfo?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "updateCurCarSpeed: $speedInfo")
        }
        speedInfo ?: return
        // The text size is read from resources on every update; the third argument is the speed
        // info's super-over-speed flag and the fourth is the cached ACE state flag.
        speedView?.updateSpeed(speedInfo.speed,
            speedInfo.isAlarm,
            speedInfo.isSuperOverSpeed,
            overSpeed,
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_text_size),
            speedInfo.speedUnit,
            speedLimit,
            speedThreshold,
            speedInfo.type)
    }


}
