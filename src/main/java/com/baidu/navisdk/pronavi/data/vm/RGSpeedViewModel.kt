/*
 * Turns raw speed data from SpeedViewModel into one display state, SpeedInfo, and publishes it
 * through a MediatorLiveData. It also derives an over-speed flag from the route-guide panel
 * height. onStart wires both sources, so nothing is emitted before it runs. After that, each
 * incoming SpeedData mutates the same SpeedInfo and pushes it again. Subclasses can override
 * handleSpeed or use the mutable LiveData and the option holder directly.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.MultiOptionLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.SpeedData
import com.baidu.navisdk.pronavi.data.model.SpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideHeightViewModel
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 车速的viewModel
 */
open class RGSpeedViewModel : BaseViewModel() {

    /**
     * This single instance is mutated and re-emitted on every update, so any observer that keeps a
     * reference sees later changes too.
     */
    private val speedModel = SpeedInfo()

    private val _speedLiveData = MediatorLiveData<SpeedInfo>()

    internal val speedLiveData: LiveData<SpeedInfo>
        get() = _speedLiveData

    /**
     * This is the same object as speedLiveData, exposed as mutable so subclasses can post to it.
     */
    protected val speedMutableLiveData: MediatorLiveData<SpeedInfo>
        get() = _speedLiveData

    protected val speedStateHolder by lazy {
        MultiOptionLiveData("RGSpeedViewVM")
    }

    // 3D引导面板高度不为2时为true
    internal fun getOverSpeedLiveData(): LiveData<Boolean> = speedStateHolder

    override fun onStart() {
        bindSources()
    }

    private fun bindSources() {
        // If there is no UI context, or either model is missing, that binding is skipped without
        // error and its LiveData stays silent.
        getUiContext()?.let {
            it.getModel(SpeedViewModel::class.java)?.let { model ->
                _speedLiveData.addSource(model.speedInfoLiveData) { speedData ->
                    handleSpeed(speedData)
                }
            }

            // The height is registered under the key "3DGuidePanel"; a null height also yields
            // true.
            it.getViewModel(RouteGuideHeightViewModel::class.java)?.let { heightViewModel ->
                speedStateHolder.addLiveDataOption("3DGuidePanel", heightViewModel.totalHeightLiveData) { integer ->
                    integer == null || integer != 2
                }
            }
        }
    }



    /**
     * 展示车速信息
     */
    open fun handleSpeed(speedData: SpeedData?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("RGSpeedViewVM", "handleSpeed: $speedData")
        }
        // A null update is ignored, so the last published SpeedInfo stays in place.
        if (speedData != null) {
            speedModel.apply {
                // When the engine says not to show speed, the text is "--", but speedValue below
                // still takes curSpeed.
                speedContent = if (speedData.isShowSpeedByEngine) {
                    speedData.curSpeed.toString()
                } else {
                    "--"
                }
                speedValue = speedData.curSpeed
                speedLimit = speedData.curLimitSpeed
                // A limit of 0 or less never counts as over speed. Example: limit 60 and curSpeed
                // 72 outside a tunnel gives true only if isShowSpeedByEngine is true. In tunnel
                // VDR mode, curVdrSpeed is compared instead, whatever the show flag says.
                overSpeed = speedData.curLimitSpeed > 0 && if (speedData.isTunnelVdrMode) {
                    //隧道VDR模式下使用VDR车速判断
                    speedData.curVdrSpeed > speedData.curLimitSpeed
                } else {
                    speedData.isShowSpeedByEngine && speedData.curSpeed > speedData.curLimitSpeed
                }
                // This can only be true when overSpeed is true. Example: limit 60, super limit 80,
                // speed 72 gives over true and super false; speed 85 makes both true.
                superOverSpeed = overSpeed && if (speedData.isTunnelVdrMode) {
                    //隧道VDR模式下使用VDR车速判断
                    speedData.curVdrSpeed > speedData.curSuperLimitSpeed
                } else {
                    speedData.isShowSpeedByEngine && speedData.curSpeed > speedData.curSuperLimitSpeed
                }
                // The text size is read from resources on every update, so a display-mode change
                // takes effect at the next speed sample.
                textSizePx = if (ProNaviUtil.DisplayMode.isICarMode()) {
                    JarUtils.getResources()
                        .getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_text_size)
                } else {
                    JarUtils.getResources()
                        .getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
                }
            }
            setLiveDataValue(speedMutableLiveData, speedModel)
        }
    }


    /**
     * The defaults are content "0", value 0, limit -1, unit "km/h", and both speeding flags false.
     */
    class SpeedInfo(val speedUnit: String = "km/h") {
        // 车速
        var speedContent: String
        //是否超速
        var overSpeed: Boolean
        //是否严重超速
        var superOverSpeed: Boolean
        // 车速值
        var speedValue: Int = 0
        //车速字号
        var textSizePx =
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
        //限速
        var speedLimit: Int = -1

        init {
            speedContent = "0"
            overSpeed = false
            superOverSpeed = false
            speedValue = 0
        }

        /**
         * Restores content, overSpeed, value and limit to their defaults; superOverSpeed,
         * textSizePx and speedUnit keep their current values.
         */
        fun reset() {
            speedContent = "0"
            overSpeed = false
            speedValue = 0
            speedLimit = -1
        }

        /**
         * Only the unit, the content and the two speeding flags are printed; value, limit and text
         * size are left out.
         */
        override fun toString(): String {
            return "RGSpeedViewShowModel{" +
                    "speedUnit:" + speedUnit +
                    ",speedContent:" + speedContent +
                    ",isOverSpeed:" + overSpeed +
                    ",isSuperOverSpeed:" + superOverSpeed +
                    "}"
        }
    }

    companion object
}
