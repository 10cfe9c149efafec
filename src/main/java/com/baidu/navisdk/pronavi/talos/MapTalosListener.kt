/*
 * Adapts a MapController to a Talos event listener: the callback goes to the controller at
 * construction, and start, resume and pause are forwarded to it unchanged.
 */
package com.baidu.navisdk.pronavi.talos

import com.baidu.navisdk.module.talos.MapController
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.talos.playground.container.BMTalosRootContainer

class MapTalosListener(context: UiContext, private val callback: RGTalosComponent?) : BMTalosRootContainer.OnEventListener {
    private val mapController = MapController()

    init {
        mapController.setCallback(callback)
    }

    fun start() = mapController.start()

    fun resume() = mapController.resume()

    fun pause() = mapController.pause()
}
