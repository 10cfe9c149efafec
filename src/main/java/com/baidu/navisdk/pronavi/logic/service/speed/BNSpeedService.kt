/*
 * Keeps SpeedViewModel in step with route-guide messages, API calls and route replanning. The
 * messages 4405, 4429 and 4473 carry their values in arg1 and arg2, which handleMessage unpacks
 * into the model. API ids 500001 and 500002 push the current and vdr speeds. The model is reset on
 * release, on a route-plan callback of type 2, and when SpeedMessageHandler reports a message
 * error or cancellation. The model is looked up lazily on first use, so constructing the service
 * does not touch it.
 */
package com.baidu.navisdk.pronavi.logic.service.speed

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.SpeedViewModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.MessageHandler
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

class BNSpeedService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {
    /**
     * Lazy, so the context lookup happens on first access, which can be a message, an API call, a
     * reset or release.
     */
    private val speedModel by lazy { context.getModel(SpeedViewModel::class.java) }

    override fun onInit() {
        super.onInit()
        // do nothing
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            4429 -> { // MSG_NAVI_Type_SpeedValue_Hide
                // Only arg1 equal to 0 sets the flag true; for example, arg1 = 1 gives
                // setStateFlag(false).
                val on = msg.arg1 == 0
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(tag, "handleRouteGuideMsg: MSG_NAVI_Type_SpeedValue_Hide")
                }
                speedModel.setStateFlag(on)
            }
            4405 -> { // MSG_NAVI_TYPE_SpeedLimit_Update
                //当前限速
                val speedLevel = msg.arg1
                //强超速限速
                val speed = msg.arg2
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(
                        tag,
                        "handleRouteGuideMsg: MSG_NAVI_TYPE_SpeedLimit_Update, $speedLevel, $speed"
                    )
                    // Sits inside the logging check, so the debug text appears only while PRO_NAV
                    // logging is enabled.
                    getContext().showDebugInfo("当前限速：$speedLevel, 强超速限速：$speed")
                }
                // Both values are stored on every 4405 message, with no range check on either
                // argument.
                speedModel.setSpeedLevel(speedLevel)
                speedModel.setVdrSpeed(speed)
            }
            4473 -> {
                // Tunnel mode is on only when arg1 is exactly 1; every other value turns it off.
                speedModel.setTunnelVdrMode(msg.arg1 == 1)
            }
        }
    }

    override fun getServiceName(): String {
        return "BNSpeedService"
    }

    override fun onRelease() {
        super.onRelease()
        // The reset runs after the base release.
        speedModel.reset()
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        return when (api.getApiId()) {
            500001 -> {
                // paramA may be any Number; for example, an Int 60 becomes 60.0. A null or
                // non-numeric value makes the cast throw instead of being ignored.
                val curSpeed = (api.get("paramA") as Number).toDouble()
                speedModel.updateCurSpeed(curSpeed)
                null
            }
            500002 -> {
                // Same cast as above, narrowed to Float, so a Double beyond Float precision loses
                // digits.
                val speed = (api.get("paramA") as Number).toFloat()
                speedModel.updateVdrSpeed(speed)
                null
            }
            else -> {
                super.handleApi(api)
            }
        }
    }

    override fun getMessageIds(): IntArray {
        // These are exactly the three ids that handleMessage branches on.
        return intArrayOf(
            4405,
            4429,
            4473
        )
    }

    override fun getHandler(): MessageHandler {
        return speedHandler
    }

    /**
     * Created on the first getHandler call and reused afterwards.
     */
    private val speedHandler by lazy { SpeedMessageHandler(this) }

    override fun getRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {

            override fun getName(): String {
                return "BNSpeedService"
            }

            override fun onRoutePlan(
                type: Int,
                code: Int,
                planResult: RoutePlanResult?,
                bundle: Bundle?
            ) {
                // Only type 2 resets the model; code, planResult and bundle are not read apart
                // from logging.
                if (type == 2) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(tag, "onRoutePlan $type, $code, $bundle")
                    }
                    speedModel.reset()
                }
            }

        }
    }

    /**
     * A message that errors or is cancelled resets the speed model; a normally handled message
     * keeps the state handleMessage stored.
     */
    private class SpeedMessageHandler(private val service: BNSpeedService<*>) : MessageHandler() {

        override fun onMessageReceived(message: Message) {
            super.onMessageReceived(message)
        }

        override fun onMessageFinished(message: Message) {
            super.onMessageFinished(message)
        }

        /**
         * The reset runs after the base error handling, which drops whatever state handleMessage
         * stored.
         */
        override fun onMessageError(message: Message) {
            super.onMessageError(message)
            service.speedModel.reset()
        }

        override fun onMessageCancelled(message: Message) {
            super.onMessageCancelled(message)
            service.speedModel.reset()
        }
    }
}
