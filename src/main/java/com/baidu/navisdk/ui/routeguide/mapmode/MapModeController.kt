/*
 * One instance, built when the class loads, hands out a volume handler that moves the music stream
 * one step at a time.
 */
package com.baidu.navisdk.ui.routeguide.mapmode

import android.media.AudioManager

/** Controls the route-guidance map page; its volume handler turns the guidance volume up and down. */
class MapModeController private constructor() {

    /** Changes the guidance volume by one step, within 0 and the stream's maximum. */
    interface VolumeHandler {
        /**
         * The caller passes the maximum; the handler does not read it from the audio manager.
         */
        fun onVolumeUp(audioManager: AudioManager, maxVolume: Int)

        fun onVolumeDown(audioManager: AudioManager, maxVolume: Int)
    }

    private val volumeHandler = object : VolumeHandler {
        override fun onVolumeUp(audioManager: AudioManager, maxVolume: Int) {
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Capped at maxVolume, so 14 of 15 becomes 15 and 15 stays 15; flag 0 shows no system
            // volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, minOf(volume + 1, maxVolume), 0)
        }

        override fun onVolumeDown(audioManager: AudioManager, maxVolume: Int) {
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Floored at 0, so a muted stream stays at 0.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxOf(volume - 1, 0), 0)
        }
    }

    /**
     * Always returns the one handler built with the controller.
     */
    fun getVolumeHandler(): VolumeHandler? = volumeHandler

    companion object {
        private val INSTANCE = MapModeController()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
