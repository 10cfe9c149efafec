/*
 * Keeps one SpeedData with the current, VDR, limit and related speed values, and pushes that same
 * instance to speed observers whenever a field actually changes. Incoming raw speeds are rejected
 * if negative, converted by SpeedConverter and truncated to Int. In tunnel VDR mode the displayed
 * current speed follows the VDR speed, and regular speed updates are ignored.
 */
package com.baidu.navisdk.pronavi.data.model

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.data.SpeedData
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.SpeedConverter

class SpeedViewModel: BaseStore() {
    companion object {
        private const val TAG = "RGSpeedVM"

    }

    /**
     * Public and mutable. Writes made directly to it bypass notifySpeedChanged.
     */
    val speedInfo = SpeedData()
    private val speedInfoLiveData = MainThreadLiveData<SpeedData>()

    private fun notifySpeedChanged() {
        // The same instance is assigned each time, so observers read whatever fields it holds at
        // that moment.
        speedInfoLiveData.value = speedInfo
    }

    fun updateCurSpeed(speed: Double) {
        //负值就不处理
        if(speed < 0 ) return

        // The converted value is truncated by toInt, so a converted 12.9 becomes 12.
        val speed = SpeedConverter.convert(speed).toInt()

        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG,
                "updateCurSpeed --> isTunnelVdrMode = ${speedInfo.isTunnelVdrMode}, speed = $speed, lastSpeed= ${speedInfo.curSpeed}"
            )
        }
        // While in tunnel VDR mode, curSpeed is driven only by updateVdrSpeed.
        if (speedInfo.isTunnelVdrMode) {
            return
        }
        if (speedInfo.curSpeed == speed) {
            return
        }
        speedInfo.curSpeed = speed
        notifySpeedChanged()
    }

    fun updateVdrSpeed(vdrSpeed: Float) {
        //负值就不处理
        if(vdrSpeed < 0) return

        val vdrSpeed = SpeedConverter.convert(vdrSpeed).toInt()

        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG,
                "updateCurVdrSpeed --> isTunnelVdrMode = ${speedInfo.isTunnelVdrMode}, vdrSpeed = $vdrSpeed, lastVdrSpeed = ${speedInfo.curVdrSpeed}, lastSpeed= ${speedInfo.curSpeed}"
            )
        }

        // Both fields may change, but observers are notified once. For example, in tunnel mode
        // with both values at 30, a new 35 sets both and notifies a single time.
        var doNotify = false
        if (speedInfo.curVdrSpeed != vdrSpeed) {
            doNotify = true
            speedInfo.curVdrSpeed = vdrSpeed
        }
        if (speedInfo.isTunnelVdrMode) {
            if (speedInfo.curSpeed != vdrSpeed) {
                speedInfo.curSpeed = vdrSpeed
                doNotify = true
            }
        }
        if (doNotify) {
            notifySpeedChanged()
        }
    }

    fun setSpeedLevel(levelSpeed: Int) {
        if (speedInfo.curLimitSpeed != levelSpeed) {
            speedInfo.curLimitSpeed = levelSpeed
            notifySpeedChanged()
        }
    }

    fun setStateFlag(state: Boolean) {
        if (speedInfo.isShowSpeedByEngine != state) {
            speedInfo.isShowSpeedByEngine = state
            notifySpeedChanged()
        }
    }

    /**
     * Always notifies, even if nothing was set before.
     */
    fun reset() {
        speedInfo.reset()
        notifySpeedChanged()
    }

    fun setVdrSpeed(vdrSpeed: Int) {
        // Stores the argument into curSuperLimitSpeed and notifies only on a change.
        if (speedInfo.curSuperLimitSpeed != vdrSpeed) {
            speedInfo.curSuperLimitSpeed = vdrSpeed
            notifySpeedChanged()
        }
    }

    /**
     * Toggling the mode does not copy the VDR speed into curSpeed. That happens on the next
     * updateVdrSpeed call.
     */
    fun setTunnelVdrMode(isTunnelVdrMode: Boolean) {
        if (speedInfo.isTunnelVdrMode != isTunnelVdrMode) {
            speedInfo.isTunnelVdrMode = isTunnelVdrMode
            notifySpeedChanged()
        }
    }
    fun getSpeed() = speedInfo.curSpeed

    fun getSpeedLiveData(): LiveData<SpeedData> {
        return speedInfoLiveData
    }
}
