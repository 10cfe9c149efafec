/*
 * Bridges the engine's high-precision data to EngineCenter, gated by the cloud-config flag
 * navi_use_local_hd_service, which defaults to false. When the flag is on, creation sends
 * dispatchHdData code 0 with no payload, and each engine message 4524 pulls the current array from
 * JNIGuidanceControl and forwards it with code 2. Destruction then sends code 1. When the flag is
 * off every step only logs. The flag is re-read at each step, so a change in between can leave
 * creation and destruction unmatched.
 */
package com.baidu.navisdk.pronavi.logic.service.hd

import android.os.Message
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * 高精相关服务
 */
class RGHDService<C : LogicContext>(context: C) :
    RGBaseLogicService<C>(context) {

    // 4524: 引擎高精数据消息
    override fun getMessageIds() = intArrayOf(
        4524,
    )

    override fun getServiceName() = "HDService"

    override fun onCreate() {
        super.onCreate()
        if (CloudConfigManager.getInstance().getBoolean("navi_use_local_hd_service", false)) {
            EngineCenter.dispatchHdData(0, null)
        } else {
            val logger = LogModule.PRO_NAV
            if (logger.isLogEnabled()) {
                logger.e(tag, "onCreate: this mobile phone does not support this service!")
            }
        }
    }

    override fun handleRouteGuideMsg(msg: Message) {
        when (msg.what) {
            4524 -> {
                val config: CloudConfigManager = CloudConfigManager.getInstance()
                // The flag is checked for each message rather than cached, so a message that
                // arrives while it is off is logged and dropped.
                if (config.getBoolean("navi_use_local_hd_service", false)) {
                    val highPrecisionDataArray =
                            JNIGuidanceControl.getInstance().highPrecisionDataArray
                    val logger = LogModule.PRO_NAV
                    if (logger.isLogEnabled()) {
                        logger.e(tag, "handleRouteGuideMsg: highPrecisionDataArray = ${highPrecisionDataArray?.size},\n$highPrecisionDataArray")
                    }
                    // A null or zero-length array is not forwarded, so this service sends code 2
                    // only with a non-empty array.
                    if (highPrecisionDataArray != null && highPrecisionDataArray.isNotEmpty()) {
                        EngineCenter.dispatchHdData(2, highPrecisionDataArray)
                    }
                } else {
                    val logger = LogModule.PRO_NAV
                    if (logger.isLogEnabled()) {
                        logger.e(tag, "handleRouteGuideMsg: this mobile phone does not support this service!")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (CloudConfigManager.getInstance().getBoolean("navi_use_local_hd_service", false)) {
            EngineCenter.dispatchHdData(1, null)
        } else {
            val logger = LogModule.PRO_NAV
            if (logger.isLogEnabled()) {
                logger.e(tag, "onDestroy: this mobile phone does not support this service!")
            }
        }
    }
}
