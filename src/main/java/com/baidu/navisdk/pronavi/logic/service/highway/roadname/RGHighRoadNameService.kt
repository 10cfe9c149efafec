/*
 * Tracks whether guidance is inside a smart-highway road-name sign and mirrors that into the
 * NavStateStore model. Message 4537 drives it. When arg1 is 1, it fetches highway info from
 * BNRoutePlaner into a Bundle, converts it to HighwayInfo and stores it with state ENTER. Any
 * other arg1 clears the info and sets EXIT. The model is looked up lazily from the context on
 * first use. Every write is a null-safe call, so a missing model turns the message into a no-op.
 */
package com.baidu.navisdk.pronavi.logic.service.highway.roadname

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.pronavi.data.HighwayInfo
import com.baidu.navisdk.pronavi.data.model.NavStateStore
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.utils.DebugGate
import com.baidu.navisdk.util.common.LogModule

/**
 * 高速道路名牌服务
 */
class RGHighRoadNameService<C : LogicContext>(context: C) :
    RGBaseLogicService<C>(context) {

    private val roadNameModel by lazy { context.getModel(NavStateStore::class.java) }

    // 4537: 智能高速名牌消息
    override fun getMessageIds() = intArrayOf(
        4537,
    )

    override fun getServiceName() = "RGHighRoadNameService"

    override fun onCreate() {
        super.onCreate()
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            4537 -> {
                val logger = LogModule.PRO_NAV
                if (logger.isLogEnabled()) {
                    logger.e(
                        tag,
                        "MSG_NAVI_TYPE_SMART_HIGHWAY->arg1: " + msg.arg1 + ", arg2:" + msg.arg2 + "DebugGate.debugHighway = " + DebugGate.debugHighway
                    )
                }

                // 高速名牌的事件: arg1: 0 退出高速名牌，1 进入高速名牌
                if (msg.arg1 == 1) {
                    val bundle = Bundle()
                    // The return code is only logged; the bundle is parsed whatever getHighwayInfo
                    // returns.
                    val ret = BNRoutePlaner.getInstance().getHighwayInfo(bundle)
                    if (logger.isLogEnabled()) {
                        logger.e(
                            tag,
                            "MSG_NAVI_TYPE_SMART_HIGHWAY->ret:" + ret + ",bundle:" + bundle
                        )
                    }
                    var navInfo = HighwayInfo.fromBundle(bundle)
                    // With the debug gate on, the parsed engine data is discarded and synthetic
                    // data is stored instead.
                    if (DebugGate.debugHighway) {
                        navInfo = HighwayInfo.createDebugData()
                    }
                    roadNameModel?.setNavInfo(navInfo)
                    roadNameModel?.setState(NavStateStore.NavState.ENTER)
                } else {
                    roadNameModel?.setNavInfo(null)
                    roadNameModel?.setState(NavStateStore.NavState.EXIT)
                }
            }
        }
    }
}
