/*
 * Subscribes to route-guide messages 4500, 4501 and 4502 and sends each one to a private handler.
 * Each handler logs its arguments, wraps them into an AceStatus value, AceLightData or
 * AceSpeedData, and reads the matching data from the shared aceModel. The superclass handler runs
 * first. isAceEnabled() then gates every message: when it returns true, no handler runs.
 */
package com.baidu.navisdk.speed.service

import android.os.Message
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.module.vehiclemanager.VehicleManager
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.speed.constant.AceLightStatus
import com.baidu.navisdk.speed.constant.AceStatus
import com.baidu.navisdk.speed.data.AceLightData
import com.baidu.navisdk.speed.data.AceSpeedData
import com.baidu.navisdk.speed.model.AceModel
import com.baidu.navisdk.util.common.LogModule

class BNBaseAceService<C : PageLogic> : BNModuleBaseService<C>() {

    /**
     * Created once per service instance and shared by all three handlers.
     */
    private val aceModel = AceModel()

    /**
     * Each id here has a matching branch in the when block of handleRouteGuideMsg.
     */
    override fun getObservedMessageIds(): IntArray {
        return intArrayOf(
            4500,
            4501,
            4502
        )
    }

    override fun getServiceName(): String {
        return "BNAceService"
    }

    override fun handleRouteGuideMsg(message: Message) {
        super.handleRouteGuideMsg(message)

        if (LogModule.ACE.d()) {
            LogModule.ACE.e(TAG, "receiveMsg(), message = " + message.what + " arg1 = " + message.arg1 + " arg2 = " + message.arg2)
        }

        // A true result returns before dispatch, and this covers the tag case too: for example,
        // vehicle type 1 with getACEABTag() == 1 is also skipped.
        if (isAceEnabled()) {
            return
        }

        when (message.what) {
            4501 -> onLightStatusChange2(message.arg1, message.arg2)
            // Status messages are dispatched only when arg2 is 0x8CB or 0; any other arg2 drops
            // the message.
            4500 -> if (message.arg2 == 0x8CB || message.arg2 == 0) {
                onStatusChange2(message.arg1)
            }
            4502 -> onSpeedChange2(message.arg1, message.arg2)
        }
    }

    private fun onLightStatusChange2(lightStatus: Int, lightNum: Int) {
        if (LogModule.ACE.d()) {
            LogModule.ACE.e(moduleTag, "onLightStatusChange(), lightStatus = $lightStatus lightNum =$lightNum")
        }
        // arg1 is used as an ordinal of AceLightStatus, so a value below 0, or at or above
        // values().size, throws an index exception.
        val lightType = AceLightStatus.values()[lightStatus]
        AceLightData(lightType, lightNum)
        aceModel.getLightData()
        throw NullPointerException()
    }

    private fun onStatusChange2(status : Int) {
        if (LogModule.ACE.d()) {
            LogModule.ACE.e(getServiceName(), "onStatusChange(), status = $status")
        }
        // arg1 is used as an ordinal of AceStatus, with the same range rule as the light status
        // lookup.
        val aceStatus = AceStatus.values()[status]
        aceModel.getStatusData()
        throw NullPointerException()
    }

    private fun onSpeedChange2(minSpeed : Int, maxSpeed : Int) {
        if (LogModule.ACE.d()) {
            LogModule.ACE.e(getServiceName(), "onSpeedChange(), minSpeed = $minSpeed maxSpeed = $maxSpeed")
        }
        AceSpeedData(minSpeed, maxSpeed)
        aceModel.getSpeedData()
        throw NullPointerException()
    }

    // Trucks (vehicle types 2 and 3) always skip ACE messages
    private fun isAceEnabled() : Boolean {
        // Vehicle types other than 2 and 3 fall through to getACEABTag(). For example, type 1 with
        // tag 0 returns false, and messages are then processed.
        return when (VehicleManager.getInstance().getVehicleType()) {
            2 -> true
            3 -> true
            else -> BNRouteGuider.getInstance().getACEABTag() == 1
        }
    }
}
