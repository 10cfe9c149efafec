/*
 * Reacts to route-guidance messages and route-plan callbacks by showing or hiding the lane-line
 * display. Message 4388 has LaneLineRepository pull the engine's lane data into the shared
 * RouteGuideStore, then passes the non-null lane items to the navigation listener. Message 4389,
 * and several other triggers, go through hideLaneLine. That method clears the store's show and
 * active flags and the repository's resource IDs, then submits a LiteWorker task that turns off
 * map layer 7. The store is fetched once from the context and handed to the repository, so both
 * write to the same lane state.
 */
package com.baidu.navisdk.pronavi.logic.service.lane

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.RouteGuideStore
import com.baidu.navisdk.pronavi.impl.NaviListenerImpl
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.control.RGLaneLineController
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.model.RGLaneInfoModel
import com.baidu.navisdk.ui.routeguide.model.RGLineItem
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

/**
 * 车道线 Service。
 */
class BNLaneLineService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * Fetched once at construction; the repository below receives this same instance, so flags set
     * here and data pushed there end up in one store.
     */
    private val model = context.getModel(RouteGuideStore::class.java)
    private val repository = LaneLineRepository(model)

    /**
     * Submitted through LiteWorker.submitTask from hideLaneLine instead of running inline; it only
     * calls setLayerVisible for layer 7 with false and 2, and touches no store state.
     */
    private class HideLaneLineTask : WorkerTask("hideLaneLine") {
        override fun run() {
            MapModeController.getInstance().setLayerVisible(7, false, 2)
        }
    }

    override fun getServiceName() = "BNLaneLineService"

    // ==================== 消息观察 ==========================

    override fun getObservedMessageIds(): IntArray = intArrayOf(
        4388,
        4389,
        4172,
        4432,
        4100
    )

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        // The log prints the id minus 4096, so message 4388 is logged as 292.
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(tag, "handleRouteGuideMsg: onMessage ${msg.what - 4096}, ${msg.arg1}, ${msg.arg2}")
        }
        when (msg.what) {
            4388 -> {
                // In a loggable build with debug lane mode on, real show messages return early,
                // leaving the demo lanes driven by message 4100 on screen.
                if (LogUtil.LOGGABLE && RGLaneLineController.DEBUG_LANE) {
                    LogUtil.e(tag, "RGLaneLineController.DEBUG_LANE = true, return !")
                    return
                }
                // The store is refreshed first, and then the listener is notified. The listener's
                // item list is read again from the engine, not from the store.
                repository.refreshLaneInfo()
                showLaneLineView()
            }
            4389 -> {
                if (LogUtil.LOGGABLE && RGLaneLineController.DEBUG_LANE) {
                    LogUtil.e(tag, "RGLaneLineController.DEBUG_LANE = true, return !")
                    return
                }
                LogUtil.e(tag, "MSG_NAVI_TYPE_LANE_INFO_HIDE")
                // Of all the hide triggers, only 4389 also tells the navigation listener to hide.
                hideLaneLine()
                hideLaneLineView()
            }
            4432 -> {
                hideLaneLine()
            }
            4172 -> {
                // With arg1 0, the lanes hide only when arg2 is 1; arg1 6 or 11 hides whatever
                // arg2 is; any other arg1 leaves the lanes as they are.
                when (msg.arg1) {
                    0 -> if (msg.arg2 == 1) {
                        hideLaneLine()
                    }
                    6, 11 -> {
                        hideLaneLine()
                    }
                }
            }
            4100 -> {
                // 调试车道线时推进模拟演示，演示车道数回到 0 时隐藏
                if (LogModule.PRO_NAV.isLoggable() && RGLaneLineController.DEBUG_LANE && repository.nextDemoStep() <= 0) {
                    hideLaneLine()
                }
            }
        }
    }

    // ==================== 路线规划 =========================

    override fun createRoutePlan(): RoutePlanListener = object : RoutePlanListener {
        override fun getName() = getServiceName()
        override fun onRoutePlan(arg1: Int, arg2: Int, result: RoutePlanResult?, args: Bundle?) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(tag, "onRoutePlan $arg1, $arg2, $args")
            }

            // Route-plan callbacks with arg1 2 or 18 hide the lanes; all other values are ignored.
            when (arg1) {
                2, 18 -> {
                    hideLaneLine()
                }
            }
        }
    }

    override fun onExit() {
        super.onExit()
    }

    private fun showLaneLineView() {
        // A null array returns before any listener call. Null entries are dropped, so a 5-slot
        // array with one null slot sends 4 items.
        val lineItems = registerListMsgObserver() ?: return
        val lineItemList = ArrayList<RGLineItem>()
        for (item in lineItems) {
            if (item != null) {
                lineItemList.add(item)
            }
        }
        context.getNaviListener()?.let {
            // Exceptions are caught only for NaviListenerImpl; an exception from any other
            // listener propagates out of handleRouteGuideMsg.
            if (it is NaviListenerImpl) {
                try {
                    it.onLaneLineShow(lineItemList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                it.onLaneLineShow(lineItemList)
            }
        }
    }

    private fun hideLaneLineView() {
        context.getNaviListener()?.let {
            if (it is NaviListenerImpl) {
                try {
                    it.onLaneLineHide()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {

                it.onLaneLineHide()
            }
        }
    }

    /**
     * Registers no observer; it returns the engine's current lane items from the BNRouteGuider
     * singleton.
     */
    private fun registerListMsgObserver(): Array<RGLineItem?>? {
        return BNRouteGuider.getInstance().getLaneInfo().getLineItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        repository.clearLaneResIds()
        // A null value from getLaneModelData makes both setter calls below skip; the store's
        // active flag is cleared either way.
        val curStateData = model.getLaneModelData().getValue() as RGLaneInfoModel?
        curStateData?.setActive(false)
        curStateData?.setLaneShow(false)
        model.setLaneActive(false)
    }

    /**
     * The shared hide path sets the store flags, then clears the resource IDs, then hides the map
     * layer through LiteWorker; it does not notify the navigation listener.
     */
    private fun hideLaneLine() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(tag, "handleSimulateHide")
        }
        model.setLaneShow(false)
        model.setLaneActive(false)
        repository.clearLaneResIds()
        LiteWorker.submitTask(HideLaneLineTask())
    }
}
