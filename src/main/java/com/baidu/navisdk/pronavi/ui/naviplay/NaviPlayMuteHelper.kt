/*
 * Shows a low-volume notification when the navigation voice switch changes to type 0 or 3 while
 * the media stream volume is zero. handleNaviPlaySwitch logs the call and drops it when there is
 * no UI context. For those two types it asks isLowVolume before showing the notification; other
 * types do nothing.
 */
package com.baidu.navisdk.pronavi.ui.naviplay

import android.content.Context
import android.media.AudioManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

/**
 * 导航播报开关辅助类
 * 处理播报开关时的低音量 Toast 提示逻辑
 */
class NaviPlayMuteHelper {

    /**
     * 显示音量过低提示
     */
    private fun showLowVolumeToast() {
        // Builds and shows a route-guide common notification with a fail icon and the
        // volume-too-low string.
        RouteGuideController.getInstance().newCommonNotification(132).setPriority(100)
            .setIcon(UiUtils.getDrawable(R.drawable.nsdk_notification_fail))
            .setMainTitle(UiUtils.getString(R.string.nsdk_string_rg_tts_volume_too_low)).show()
    }

    /**
     * 判断当前音量是否太小
     *
     * @param uiContext UI 上下文
     * @return true 表示音量静音（音量 <= 0），false 表示音量正常
     */
    private fun isLowVolume(uiContext: UiContext?): Boolean {
        try {
            // 获取系统音量
            val audioManager = uiContext?.getContext()?.getSystemService(Context.AUDIO_SERVICE)
            // Every failure path falls through to false: a missing context, a service that is not
            // an AudioManager, or any thrown error. So the notification is never shown on error.
            if (audioManager is AudioManager) {
                // 获取当前音量（范围 0 到最大音量）
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log("RGNaviPlayMuteHelper", "isLowVolume current:$volume")
                }
                // 音量为 0 时，视为音量太小
                return volume <= 0
            }
        } catch (e: Throwable) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log("RGNaviPlayMuteHelper", "isLowVolume Exception: $e")
            }
        }
        return false
    }

    /**
     * 处理导航播报开关变化
     *
     * @param switchType 开关类型
     * @param uiContext UI 上下文
     */
    fun handleNaviPlaySwitch(switchType: Int, uiContext: UiContext?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGNaviPlayMuteHelper", "handleNaviPlaySwitch: $switchType")
        }

        if (uiContext == null) {
            return
        }

        // 处理播报开关逻辑
        when (switchType) {
            // Only these switch types check the volume; any other value is ignored.
            0, 3 -> {
                // 检查系统音量，如果音量太小，显示 Toast
                if (isLowVolume(uiContext)) {
                    showLowVolumeToast()
                }
            }
        }
    }
}
