/*
 * Keeps a lazily built SpeedModel in step with two route-guide messages and one API request. 4405
 * sets the speed level from arg1, 4429 sets visibility from arg1, and the UpdateSpeed API feeds a
 * numeric speed into the model. onStart resets the model after the superclass start, so state from
 * earlier use is cleared before new messages arrive.
 */
package com.baidu.navisdk.speed.service

import android.os.Message
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.speed.constant.SpeedApi
import com.baidu.navisdk.speed.model.SpeedModel
import com.baidu.navisdk.util.common.LogModule

class BNBaseSpeedService<C : PageLogic> : BNModuleBaseService<C>() {

    private val modelLazy = lazy { SpeedModel() }
    private val speedModel: SpeedModel get() = modelLazy.value

    override fun getObservedMessageIds(): IntArray {
        return intArrayOf(
            4405,
            4429,
        )
    }


    override fun handleApi(api: ApiRequest): ApiResult? {
        return when (api.getApiId()) {
            SpeedApi.UpdateSpeed.getId() -> {
                // paramA may be any Number type, so an Int 60 becomes 60.0, but a null or
                // non-numeric value makes the cast throw. This branch answers with a null result.
                speedModel.updateSpeed((api.get("paramA") as Number).toDouble())
                null
            }

            else -> super.handleApi(api)
        }
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            4405 -> {
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(
                        TAG,
                        "handleRouteGuideMsg: MSG_NAVI_TYPE_SpeedLimit_Update"
                    )
                }
                speedModel.updateSpeedLevel(msg.arg1)
            }

            4429 -> {
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(
                        TAG,
                        "handleRouteGuideMsg: MSG_NAVI_Type_SpeedValue_Hide"
                    )
                }
                // arg1 of 0 makes the speed visible; any other value, such as 1, hides it.
                speedModel.setVisible(msg.arg1 == 0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        speedModel.reset()
    }

    override fun getServiceName(): String {
        return "BNSpeedService"
    }
}
