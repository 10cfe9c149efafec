/*
 * Adapts a DynamicCardController to a Talos event listener: the callback is handed to the
 * controller at construction, and pause and resume unregister and register the controller.
 */
package com.baidu.navisdk.pronavi.talos

import com.baidu.navisdk.module.routeresultbase.view.template.selector.DynamicCardController
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.talos.playground.container.BMTalosRootContainer

class IdssListener(context: UiContext, private val callback: RGTalosComponent?) : BMTalosRootContainer.OnEventListener {
    private val selector = DynamicCardController()

    init {
        selector.setListener(callback)
    }

    fun pause() = selector.unregister()

    fun resume() = selector.register()
}
