package com.baidu.navisdk.module.talos

import com.baidu.navisdk.pronavi.talos.RGTalosComponent

/**
 * Drives the navigation map for a Talos page on behalf of the page's component, while the page
 * runs: from start or resume until pause.
 */
class MapController {

    private var callback: RGTalosComponent? = null

    private var running = false

    fun setCallback(callback: RGTalosComponent?) {
        this.callback = callback
    }

    fun start() {
        running = true
    }

    fun resume() {
        running = true
    }

    fun pause() {
        running = false
    }
}
