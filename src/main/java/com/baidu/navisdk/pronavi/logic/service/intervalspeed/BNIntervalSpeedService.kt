/*
 * Keeps IntervalSpeedStore in step with guidance messages and route plans. Message 4383 shows the
 * interval-speed display from arg1, arg2 and the current speed read from SpeedViewModel, 4384
 * updates it from arg1 and arg2, and 4385 hides it. The store is cleared on 4432, on some 4172
 * sub-cases, and on route plans of type 2 or 18.
 */
package com.baidu.navisdk.pronavi.logic.service.intervalspeed

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.IntervalSpeedStore
import com.baidu.navisdk.pronavi.data.model.SpeedViewModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 *  模型模块，监听算路、区间测速消息
 */
internal class BNIntervalSpeedService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    private val model by lazy {
        // Looked up from the context once, on first use.
        context.getService(IntervalSpeedStore::class.java)
    }

    override fun handleApiRequest(api: ApiRequest): ApiResult {
        return super.handleApiRequest(api)
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            4383 -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(logTag, "handleRouteGuideMsg: MSG_NAVI_TYPE_INTERVAL_CAMERA_OUT_MAP_SHOW")
                }
                // The current speed is sampled only when the display is shown; the update branch
                // passes no speed.
                model.showIntervalSpeed(msg.arg1, msg.arg2, logicContext.getService(SpeedViewModel::class.java).getSpeed())
            }
            4384 -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(logTag, "handleRouteGuideMsg: MSG_NAVI_TYPE_INTERVAL_CAMERA_OUT_MAP_UPDATE")
                }
                model.updateIntervalSpeed(msg.arg1, msg.arg2)
            }
            4385 -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(logTag, "handleRouteGuideMsg: MSG_NAVI_TYPE_INTERVAL_CAMERA_OUT_MAP_HIDE")
                }
                model.hideIntervalSpeed()
            }
            // arg1 0 clears only when arg2 is 1; 6 and 11 always clear; any other arg1 leaves the
            // store as it is.
            4172 -> if (when (msg.arg1) {
                    0 -> msg.arg2 == 1
                    6, 11 -> true
                    else -> false
                }
            ) {
                model.clearIntervalSpeed()
            }
            // Clears unconditionally, with no check of arg1 or arg2.
            4432 -> {
                model.clearIntervalSpeed()
            }
        }
    }

    override fun getName() = "BNIntervalSpeedService"

    /**
     * Lists the same five ids the when above handles.
     */
    override fun getObservedMessageIds(): IntArray = intArrayOf(
        4172,
        4432,
        4383,
        4384,
        4385)

    override fun createRoutePlan(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun getName() = "BNIntervalSpeedService"

            override fun onRoutePlan(type: Int, status: Int, result: RoutePlanResult?, bundle: Bundle?) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(name, "onRoutePlan $type, $status, $bundle")
                }
                // Clears for these two types whatever the status, including a failed plan; all
                // other types leave the store untouched.
                when (type) {
                    2,
                    18 -> model.clearIntervalSpeed()
                }
            }
        }
    }
}
