/*
 * Base for navigation module services that react to engine messages. A subclass lists the message
 * ids it wants, and onCreate builds one observer for them and registers it with ObserverRegistry.
 * Each non-null Message is passed to handleRouteGuideMsg, which subclasses override; the base
 * version only logs. useMainLooper picks the observer type, and onDestroy unregisters the
 * observer.
 */
package com.baidu.navisdk.base.service

import android.os.Message
import com.baidu.navisdk.base.msg.MessageObserver
import com.baidu.navisdk.comapi.base.ObserverHolder
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.loop.LoopMessageObserver
import com.baidu.navisdk.vi.ObserverRegistry

/**
 * 所有导航模块 service 继承这个
 */
open class BNModuleBaseService<C : PageLogic> : ModuleService<C>() {
    /**
     * Built lazily by startObserving and kept until onDestroy; it stays null when no ids are
     * observed, and then nothing is unregistered.
     */
    private var observer: ObserverHolder? = null

    /**
     * Observe specified types of msg
     */
    open fun getObservedMessageIds(): IntArray? {
        // Null means the service observes nothing, so no observer is built.
        return null
    }

    override fun onCreate() {
        if (LogModule.TRAFFIC_LIGHT_CRUISE.isEnabled()) {
            LogModule.TRAFFIC_LIGHT_CRUISE.log(tag, "onCreate")
        }

        startObserving(getObservedMessageIds())
    }

    /**
     * When set to false, msg is observed through a LoopMessageObserver instead of on the MainLooper
     * @return boolean, default true
     */
    open fun useMainLooper(): Boolean {
        return true
    }

    private fun startObserving(ids: IntArray?) {
        // Null or empty ids skip both building and registering the observer.
        if (!ids.isNullOrEmpty()) {
            // An existing observer is reused, so its ids and looper choice stay as they were when
            // it was first built.
            if (null == observer) {
                if (useMainLooper()) {
                    observer = object : MessageObserver() {
                        override fun careAbout() = observe(ids)
                        override fun onMessage(msg: Message?) {
                            // Null messages are dropped before they reach handleRouteGuideMsg.
                            msg?.apply {
                                handleRouteGuideMsg(this)
                            }
                        }
                    }
                } else {
                    observer = object : LoopMessageObserver(tag) {
                        override fun careAbout() = observe(ids)
                        override fun onMessage(msg: Message?) {
                            msg?.apply {
                                handleRouteGuideMsg(this)
                            }
                        }
                    }
                }
            }
            ObserverRegistry.register(observer)
        }
    }

    open fun handleRouteGuideMsg(msg: Message) {
        if (LogModule.TRAFFIC_LIGHT_CRUISE.isEnabled()) {
            LogModule.TRAFFIC_LIGHT_CRUISE.log(tag, "handleRouteGuideMsg:${msg.what},${msg.arg1},${msg.arg2},${msg.obj}")
        }
    }

    override fun onDestroy() {
        observer?.let { ObserverRegistry.unregister(it) }
        super.onDestroy()
    }

    override fun getName(): String {
        return "BNModuleBaseService"
    }
}
