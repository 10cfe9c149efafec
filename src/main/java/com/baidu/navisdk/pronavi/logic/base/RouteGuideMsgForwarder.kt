/*
 * Forwards each route guide callback to an optional MessageHandler, logging arg1 and arg2 under
 * the given name first. Most callbacks pass straight through. The yaw-related callbacks check the
 * cloud config flag mUseProNavYaw. When it is on, yawing and fake yawing go to the onProNav
 * variants and yaw loading is forwarded; when it is off, the plain route plan callbacks are used
 * and yaw loading is dropped. With a null handler, every callback only logs.
 */
package com.baidu.navisdk.pronavi.logic.base

import android.os.Message
import com.baidu.navisdk.comapi.routeguide.RouteGuideListener
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.util.common.LogModule

/**
 * name is used only as the log tag.
 */
class RouteGuideMsgForwarder(
        private val proNavListener: MessageHandler?,
        private val name : String ) : RouteGuideListener() {

    override fun onArriveDest(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onArriveDest: ${msg?.arg1}, ${msg?.arg2}")
        }
        proNavListener?.onArriveDest(msg)
    }

    override fun onReRouteComplete(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onReRouteComplete: ${msg?.arg1}, ${msg?.arg2}")
        }
        proNavListener?.onReRouteComplete(msg)
    }

    override fun onArriveDestNear(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onArriveDestNear: ${msg?.arg1}, ${msg?.arg2}")
        }
        proNavListener?.onArriveDestNear(msg)
    }

    override fun onRoutePlanBegin(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onRoutePlanBegin: ${msg?.arg1}, ${msg?.arg2}")
        }
        proNavListener?.onRoutePlanBegin(msg)
    }

    override fun onReRouteCarFree(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onReRouteCarFree: ${msg?.arg1}, ${msg?.arg2}")
        }
        proNavListener?.onReRouteCarFree(msg)
    }

    override fun onRoutePlanFakeYawing(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onRoutePlanFakeYawing: ${msg?.arg1}, ${msg?.arg2}")
        }
        // The flag is read on every message, so a config change takes effect on the next one.
        // Example: flag false calls onRoutePlanFakeYawing, flag true calls onProNavFakeYawing.
        if (!CloudConfigManager.getInstance().config.mUseProNavYaw) {
            proNavListener?.onRoutePlanFakeYawing(msg)
        } else {
            proNavListener?.onProNavFakeYawing(msg)
        }
    }

    override fun onYawLoading(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onYawLoading: ${msg?.arg1}, ${msg?.arg2}")
        }

        // Yaw loading has no fallback, so with the flag off the message is only logged.
        if (CloudConfigManager.getInstance().config.mUseProNavYaw) {
            proNavListener?.onYawLoading(msg)
        }
    }

    override fun onRoutePlanYawing(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onRoutePlanYawing: ${msg?.arg1}, ${msg?.arg2}")
        }

        // Same flag split as fake yawing: off calls onRoutePlanYawing, on calls onProNavYawing.
        if (!CloudConfigManager.getInstance().config.mUseProNavYaw) {
            proNavListener?.onRoutePlanYawing(msg)
        }  else {
            proNavListener?.onProNavYawing(msg)
        }

    }

    override fun onNaviSightChanged(msg: Message?) {
        val log = LogModule.PRO_NAV
        if (log.isDebugOn) {
            log.debug(name,"onNaviSightChanged: ${msg?.arg1}, ${msg?.arg2}")
        }
        proNavListener?.onNaviSightChanged(msg)
    }
}
