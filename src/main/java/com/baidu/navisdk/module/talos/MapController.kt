/*
 * Every method has an empty body, so setting the callback or starting, resuming or pausing changes
 * no state.
 */
package com.baidu.navisdk.module.talos

import com.baidu.navisdk.pronavi.talos.RGTalosComponent

/**
 * Drives the navigation map for a Talos page on behalf of the page's component, while the page
 * runs. Without the map engine there is no map to drive, so the calls change nothing.
 */
class MapController {

    fun setCallback(callback: RGTalosComponent?) {
    }

    fun start() {
    }

    fun resume() {
    }

    fun pause() {
    }
}
