/*
 * Holds the Talos event listeners by string key and forwards start, resume and pause to the idss
 * and map listeners. Listeners can only be added through Builder.build, which creates each one
 * from a single UiContext and an optional callback.
 */
package com.baidu.navisdk.pronavi.talos

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.talos.playground.container.BMTalosRootContainer

class TalosEventDispatcher(name: String, context: UiContext) : BMTalosRootContainer.OnEventListener {

    /**
     * A second put on the same key replaces the earlier listener.
     */
    private val listeners = HashMap<String, BMTalosRootContainer.OnEventListener>()

    private fun putListener(name: String, listener: BMTalosRootContainer.OnEventListener) {
        this.listeners[name] = listener
    }

    fun start(){
        (listeners["map"] as MapTalosListener?)?.start()
    }

    /**
     * Idss is resumed before map, and pause uses the same order.
     */
    fun resume(){
        (listeners["idss"] as IdssListener?)?.resume()
        (listeners["map"] as MapTalosListener?)?.resume()
    }

    fun pause(){
        (listeners["idss"] as IdssListener?)?.pause()
        (listeners["map"] as MapTalosListener?)?.pause()
    }

    /**
     * build reads the lateinit uiContext and interfaceName, so setUiContext and setInterfaceName
     * must be called first or it throws.
     */
    class Builder {
        private var callback: RGTalosComponent? = null
        private lateinit var uiContext: UiContext
        private lateinit var interfaceName: String

        fun setCallback(callback: RGTalosComponent): Builder {
            this.callback = callback
            return this
        }

        fun setUiContext(context: UiContext): Builder {
            this.uiContext = context
            return this
        }

        fun setInterfaceName(name: String): Builder {
            this.interfaceName = name
            return this
        }

        fun build(): TalosEventDispatcher {
            val dispatcher = TalosEventDispatcher(interfaceName, uiContext)

            dispatcher.putListener("com", ComListener(uiContext))
            dispatcher.putListener("rgcs", RgcsListener(uiContext))
            dispatcher.putListener("ugc", UgcListener(uiContext))
            val idss = IdssListener(uiContext, callback)
            dispatcher.putListener("idss", idss)
            // One IdssListener instance sits under both keys, and resume and pause reach it
            // through idss only.
            dispatcher.putListener("yuanfang", idss)

            // 空控制器，随后被下方的 MapTalosListener 覆盖
            dispatcher.putListener("map", MapStubListener(uiContext))

            dispatcher.putListener("rgsa", RgsaListener(uiContext))
            dispatcher.putListener("rgps", RgpsListener(uiContext))
            // This replaces the stub, leaving a MapTalosListener under map as the casts in start,
            // resume and pause require.
            dispatcher.putListener("map", MapTalosListener(uiContext, callback))
            return dispatcher
        }

    }
}
