/*
 * Turns the interval speed-camera data held by IntervalSpeedStore into display state for the
 * interval speed view. Both live data are resolved lazily from the host UI's store on first read,
 * so they come back null or empty if the host UI or store is not available at that moment. Each
 * upstream emission passes through handleIntervalSpeed, which either fills the single shared
 * IntervalSpeedInfo through updateInput or partly resets it. The same instance is emitted every
 * time. updateInput is open, so a subclass can change how the values, labels and color resources
 * are filled.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.IntervalSpeedData
import com.baidu.navisdk.pronavi.data.model.IntervalSpeedStore
import com.baidu.navisdk.util.common.DistanceFormatUtils
import com.baidu.navisdk.util.common.LogModule

/**
 * 区间测速UIModel层
 *
 */
open class IntervalSpeedVm : BaseViewModel() {

    /**
     * Mutated in place and returned for every emission, so a reference kept by an observer changes
     * on the next update.
     */
    private val speedState = IntervalSpeedInfo()

    /**
     * Uses LazyThreadSafetyMode.NONE, so the first access must come from a single thread. Yields
     * null when there is no host UI or no IntervalSpeedStore. Otherwise it maps the store's
     * interval speed live data through handleIntervalSpeed.
     */
    private val intervalLiveDataLazy = lazy(LazyThreadSafetyMode.NONE) {
        getHostUi()?.getStore(IntervalSpeedStore::class.java)
                ?.let { model ->
                    Transformations.map(model.intervalSpeedLiveData) {
                        handleIntervalSpeed(it)
                    } as MediatorLiveData<IntervalSpeedInfo>
                }
    }

    private val intervalLiveData: MediatorLiveData<IntervalSpeedInfo>?
        get() = intervalLiveDataLazy.value

    val intervalData: LiveData<IntervalSpeedInfo>?
        get() = intervalLiveData

    /**
     * When the store cannot be found, this falls back to a new MainThreadLiveData that this class
     * never sets, so observers then receive nothing.
     */
    private val enabledDataLazy = lazy {
        getHostUi()?.getStore(IntervalSpeedStore::class.java)?.visibilityLiveData
                ?: MainThreadLiveData<Boolean>()
    }

    val enabledData: LiveData<Boolean>
        get() = enabledDataLazy.value

    /**
     * Null or invalid camera data clears only limitSpeed, remainDist and averageSpeed. The unit
     * labels, colors and overSpeed keep their values from the last valid update.
     */
    private fun handleIntervalSpeed(data: IntervalSpeedData?): IntervalSpeedInfo {
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(TAG, "handleIntervalSpeedData: $data")
        }
        if (data != null && data.isCameraInfoValid) {
            updateInput(data)
        } else {
            speedState.reset()
        }
        return speedState
    }

    open fun updateInput(data: IntervalSpeedData) {
        speedState.run {
            limitSpeed = data.cameraLimitSpeed
            averageSpeed = data.cameraAverageSpeed
            remainDist = DistanceFormatUtils.formatDistance(data.cameraRemainDist)
            // The threshold applies to the raw distance, while remainDist itself is formatted by
            // DistanceFormatUtils. For example, 1000 picks the kilometre label and 999 picks the
            // metre label.
            remainDistUnit = if (data.cameraRemainDist > 999) {
                "剩余公里"
            } else {
                "剩余米"
            }
            //剩余距离文字颜色
            remainDistColor = R.color.nsdk_interval_avge_speed_color
            //剩余距离单位 剩余公里 剩余米 文字颜色
            remainDistUnitColor = R.color.nsdk_interval_avge_speed_second_color
            // The comparison is strictly greater. An average of 80 with a limit of 80 is not over
            // speed; 81 switches both average-speed colors to the over-speed color.
            overSpeed = data.cameraAverageSpeed > data.cameraLimitSpeed
            if (overSpeed) {
                averageSpeedColor = R.color.nsdk_interval_avge_over_speed_color
                averageSpeedUnitColor = R.color.nsdk_interval_avge_over_speed_color
            } else {
                averageSpeedColor = R.color.nsdk_interval_avge_speed_color
                averageSpeedUnitColor = R.color.nsdk_interval_avge_speed_second_color
            }
            averageSpeedUnit = "平均车速"
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Mutable snapshot of everything the interval speed view shows. The color fields hold color
     * resource ids rather than resolved color values.
     */
    class IntervalSpeedInfo {

        /**
         * 限速数值
         */
        var limitSpeed: Int = 0

        /**
         * 限速单位
         */
        val limitSpeedUnit: String = "限速"

        /**
         * 距离当前测速点距离
         */
        var remainDist: String = ""

        /**
         * 距离当前测速点距离字体颜色
         */
        @ColorRes
        var remainDistColor: Int = R.color.nsdk_cl_text_b_mm

        /**
         * 距离当前测速点距离单位
         */
        var remainDistUnit: String = "剩余公里"

        /**
         * 距离当前测速点距离单位字体颜色
         */
        @ColorRes
        var remainDistUnitColor: Int = R.color.nsdk_cl_text_b_mm
        /**
         * 平均车速
         */
        var averageSpeed: Int = 0

        /**
         * 是否超速
         */
        var overSpeed: Boolean = false

        /**
         * 平均车速字体颜色
         */
        @ColorRes
        var averageSpeedColor: Int = R.color.nsdk_cl_link_a

        /**
         * 平均车速单位字体颜色
         */
        @ColorRes
        var averageSpeedUnitColor: Int = R.color.nsdk_cl_link_a
        /**
         * 平均车速单位
         */
        var averageSpeedUnit: String = "平均时速"

        fun reset() {
            limitSpeed = 0
            remainDist = ""
            averageSpeed = 0
        }

        override fun toString(): String {
            return "RGIntervalSpeedViewModel(" +
                    "limitSpeed=$limitSpeed, " +
                    "limitSpeedUnit='$limitSpeedUnit', " +
                    "remainDist=$remainDist, " +
                    "remainDistUnit='$remainDistUnit', " +
                    "averageSpeed=$averageSpeed, " +
                    "averageSpeedUnit='$averageSpeedUnit'" +
                    ")"
        }
    }

    companion object {

        private const val TAG = "RGIntervalSpeedViewVM"
    }

}
