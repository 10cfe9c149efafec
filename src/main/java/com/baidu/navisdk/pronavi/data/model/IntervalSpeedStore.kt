/*
 * Keeps one mutable interval-speed record and publishes it along with a visibility flag.
 * showIntervalSpeed fills the camera fields and recomputes visibility. updateIntervalSpeed changes
 * only average speed and remaining distance and leaves visibility alone. clearIntervalSpeed and
 * hideIntervalSpeed reset the record, and clear does so only when the record was valid. Every
 * publish passes the same instance to updateLiveData.
 */
package com.baidu.navisdk.pronavi.data.model

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.data.IntervalSpeedData
import com.baidu.navisdk.util.common.LogModule

/**
 * 区间测速
 */
class IntervalSpeedStore : BaseStore() {

    /**
     * One instance mutated in place by every method and never replaced.
     */
    private val intervalSpeed = IntervalSpeedData()
    private val intervalSpeedHolder = MainThreadLiveData<IntervalSpeedData>()

    val intervalSpeedLiveData: LiveData<IntervalSpeedData>
        get() = intervalSpeedHolder

    /**
     * 可见
     */
    private val visibilityHolder by lazy { MainThreadLiveData<Boolean>() }

    val visibilityLiveData: LiveData<Boolean>
        get() = visibilityHolder

    private fun updateVisibility() {
        // Visibility comes from isCameraInfoValid, so this must run after the record's fields are
        // written; the previous value, false when unset, is only logged.
        val visibility = intervalSpeed.isCameraInfoValid
        val originVisibility = visibilityHolder.value ?: false
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                "RGIntervalSpeedVM",
                "onChangeIntervalData: $originVisibility -> $visibility"
            )
        }
        visibilityHolder.setValue(visibility)
    }

    fun updateIntervalSpeed(averageSpeed: Int, remainDist: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                "RGIntervalSpeedVM",
                "onUpdateIntervalSpeed: $averageSpeed, $remainDist"
            )
        }
        intervalSpeed.apply {
            cameraAverageSpeed = averageSpeed
            cameraRemainDist = remainDist
        }
        updateLiveData(intervalSpeedHolder, intervalSpeed)
    }

    fun showIntervalSpeed(limitSpeed: Int, dist: Int, speed: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                "RGIntervalSpeedVM",
                "onShowIntervalSpeed: $limitSpeed,$dist,$speed"
            )
        }
        intervalSpeed.apply {
            cameraLimitSpeed = limitSpeed
            setCameraTotalDist(dist)
            // Remaining distance starts equal to the total, so a 5000 section starts with 5000
            // left, and later updateIntervalSpeed calls lower it.
            cameraRemainDist = dist
            cameraAverageSpeed = speed
            setCurSpeed(speed)
        }
        updateVisibility()

        updateLiveData(intervalSpeedHolder, intervalSpeed)
    }

    fun clearIntervalSpeed() {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("RGIntervalSpeedVM", "clearIntervalSpeed: ")
        }
        // When no valid data is shown, this skips the reset and both notifications;
        // hideIntervalSpeed, in contrast, always resets and publishes.
        if (intervalSpeed.isCameraInfoValid) {
            intervalSpeed.reset()
            updateVisibility()
            updateLiveData(intervalSpeedHolder, intervalSpeed)
        }
    }

    fun hideIntervalSpeed() {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("RGIntervalSpeedVM", "onHideIntervalSpeed: ")
        }
        intervalSpeed.reset()
        updateVisibility()
        updateLiveData(intervalSpeedHolder, intervalSpeed)
    }

}
