/*
 * Base navigation logic service that connects subclasses to engine messages when onCreate runs.
 * Subclasses choose message ids, a route plan listener and a MessageHandler by overriding the open
 * hooks. Those hooks are read only inside onCreate. Messages with the chosen ids reach
 * handleRouteGuideMsg. When a handler exists, it is wrapped in a RouteGuideMsgForwarder, and two
 * fixed sub-status message ids are observed and split by arg1 into that forwarder's callbacks.
 * isObserveOnMainThread picks the observer kind for both observers. onDestroy unregisters the
 * observers and removes the route plan listener.
 */
package com.baidu.navisdk.pronavi.logic.base

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.base.ObserverHolder
import com.baidu.navisdk.comapi.routeguide.RouteGuideListener
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.pageframe.logic.BNLogicService
import com.baidu.navisdk.pronavi.logic.msg.MessageObserver
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.loop.LoopMessageObserver
import com.baidu.navisdk.vi.ObserverRegistry

/**
 * 导航Logic基类
 */
abstract class RGBaseLogicService<C : LogicContext>(context: C) : BNLogicService<C>(context) {

    // 用于接收导航回调的事件
    private var proNavListener: MessageHandler? = null

    // 监听整型类型消息
    private var intMsgObserver: ObserverHolder? = null

    // 注册导航监听
    private var guideListener: RouteGuideListener? = null

    // 监听列表类型消息
    private var listMsgObserver: ObserverHolder? = null

    // 注册RoutePlan监听
    private var routePlan: RoutePlanListener? = null

    /**
     * Does nothing for a null or empty array, so intMsgObserver stays null and onDestroy skips it.
     * The observer is built only on the first call, and its careAbout keeps the array captured at
     * that time.
     */
    private fun registerIntMsgObserver(msgArray: IntArray?) {
        if (msgArray != null && msgArray.isNotEmpty()) {
            if (intMsgObserver == null) {
                // The thread mode is read once, when the observer is built, so a later change in
                // isObserveOnMainThread does not affect an existing observer.
                intMsgObserver = if (isObserveOnMainThread()) {
                    object : MessageObserver() {
                        override fun careAbout() {
                            observe(msgArray)
                        }

                        override fun onMessage(msg: Message?) {
                            msg?.let {
                                handleRouteGuideMsg(msg)
                            }
                        }
                    }
                } else {
                    object : LoopMessageObserver(logTag) {
                        override fun careAbout() {
                            observe(msgArray)
                        }

                        override fun onMessage(msg: Message?) {
                            msg?.let {
                                handleRouteGuideMsg(msg)
                            }
                        }
                    }
                }
            }
            ObserverRegistry.register(intMsgObserver!!)
        }
    }

    /**
     * By default this only logs what, arg1, arg2 and obj. Subclasses override it to act on the ids
     * they return from getObservedMessageIds.
     */
    open fun handleRouteGuideMsg(msg: Message) {
        val log = LogModule.F_BASE
        if (log.isDebugOn) {
            log.debug(logTag, "handleRouteGuideMsg:${msg.what},${msg.arg1},${msg.arg2},${msg.obj}")
        }
    }

    /**
     * Returning null or an empty array means no integer-message observer is created.
     */
    open fun getObservedMessageIds(): IntArray? {
        return null;
    }

    override fun onCreate() {
        val log = LogModule.F_BASE
        if (log.isDebugOn) {
            log.debug(logTag, "onCreate")
        }

        // 子类监听消息
        registerIntMsgObserver(getObservedMessageIds())

        // 注册routePlan
        routePlan = createRoutePlan()
        // Added only when createRoutePlan returned non-null, and onDestroy removes the same
        // instance.
        routePlan?.let {
            BNRoutePlaner.getInstance().addRoutePlanListener(it, true)
        }

        // 创建modelStore
        proNavListener = createModelStore()
        // Without a handler from createModelStore, neither the forwarder nor the list-message
        // observer exists, so guide and yaw-loading sub-status messages are never observed.
        proNavListener?.let {
            guideListener = RouteGuideMsgForwarder(it, funcName)
            // 注册监听
            registerListMsgObserver()
        }
    }

    override fun onDestroy() {
        val log = LogModule.F_BASE
        if (log.isDebugOn) {
            log.debug(logTag, "onDestroy")
        }

        // After unregistering, it also drops pending callbacks and messages queued on the
        // observer.
        intMsgObserver?.let {
            ObserverRegistry.unregister(it)
            it.removeCallbacksAndMessages(null)
        }

        routePlan?.let {
            BNRoutePlaner.getInstance().removeRoutePlanListener(it)
        }

        listMsgObserver?.let {
            ObserverRegistry.unregister(it)
            it.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 子类需要观察消息时重写这个方法
     */
    open fun createModelStore() : MessageHandler? {
        return null
    }

    /**
     * A null default means no route plan listener is added or removed.
     */
    open fun createRoutePlan() : RoutePlanListener? {
        return null;
    }

    /**
     * True selects MessageObserver, false selects LoopMessageObserver tagged with logTag, for both
     * observers.
     */
    open fun isObserveOnMainThread() : Boolean {
        return true
    }

    /**
     * Gives null when msg is null or its obj is not a Bundle.
     */
    fun extractBundle(msg: Message?): Bundle? {
        return (msg?.obj as? Bundle)
    }

    private fun handleSubStatusMsg(msg: Message) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(logTag,"handleSubStatusMsg:${msg.what},${msg.arg1},${msg.arg2},${msg.obj}")
        }
        // Only these two what values are handled, and any other value is logged and ignored. If
        // guideListener is null, both branches do nothing.
        when (msg.what) {
            // 引导消息
            4098 -> {
                dispatchRouteGuideMsg(msg)
            }
            // 偏航加载消息
            4474 -> {
                guideListener?.onYawLoading(msg)
            }
        }
    }

    private fun dispatchRouteGuideMsg(msg: Message) {
        // arg1 selects at most one callback, and values other than 1–6 and 12 select none.
        // Example: arg1=3 calls onReRouteComplete, then onNaviSightChanged.
        when (msg.arg1) {
            1 -> {
                guideListener?.onRoutePlanBegin(msg)
            }
            2 -> {
                guideListener?.onRoutePlanYawing(msg)
            }
            3 -> {
                guideListener?.onReRouteComplete(msg)
            }
            4 -> {
                guideListener?.onReRouteCarFree(msg)
            }
            5 -> {
                guideListener?.onArriveDestNear(msg)
            }
            6 -> {
                val log = LogModule.ROUTE_GUIDE
                // This branch logs through ROUTE_GUIDE with isEnabled and print, unlike the debug
                // logging used elsewhere.
                if (log.isEnabled) {
                    log.print(
                            "From enginee: receive end guide command:msg.what = " + msg.what + ", nMsgType=" + msg.arg1
                    )
                }
                guideListener?.onArriveDest(msg)
            }
            12 -> {
                guideListener?.onRoutePlanFakeYawing(msg)
            }
        }
        // Called for every guide message after the switch, including arg1 values that matched no
        // branch.
        guideListener?.onNaviSightChanged(msg)
    }

    /**
     * 监听列表消息
     */
    private fun registerListMsgObserver() {
        val msgList = listOf(4098, 4474)
        // The observer is built only when absent, but registration runs on every call.
        listMsgObserver ?: run {
            listMsgObserver = if (isObserveOnMainThread()) {
                object : MessageObserver() {
                    override fun careAbout() {
                        observe(msgList)
                    }

                    override fun onMessage(msg: Message?) {
                        msg?.let {
                            handleSubStatusMsg(msg)
                        }
                    }
                }
            } else {
                object : LoopMessageObserver(logTag) {
                    override fun careAbout() {
                        observe(msgList)
                    }

                    override fun onMessage(msg: Message?) {
                        msg?.let {
                            handleSubStatusMsg(msg)
                        }
                    }
                }
            }
        }
        ObserverRegistry.register(listMsgObserver!!)
    }

    /**
     * Readiness comes straight from the logic context and is not tracked by this service.
     */
    fun isLogicReady(): Boolean {
        return getLogicContext().isReady
    }
}
