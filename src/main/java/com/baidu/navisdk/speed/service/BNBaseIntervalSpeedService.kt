/*
 * Listens for route-change and interval-camera messages and forwards them to a lazily created
 * IntervalSpeedModel. Certain route switches (4172) and driving route changes (4432) clear the
 * interval speed. 4383 shows it using arg1, arg2 and the current speed from the observer's
 * SpeedModel, 4384 updates it, and 4385 hides it. onStart calls start() on the model, so the model
 * exists once the service has started.
 */
package com.baidu.navisdk.speed.service

import android.os.Message
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.speed.model.IntervalSpeedModel
import com.baidu.navisdk.speed.model.SpeedModel
import com.baidu.navisdk.util.common.LogModule

open class BNBaseIntervalSpeedService<C : PageLogic> : BNModuleBaseService<C>() {

    /**
     * Kotlin's default lazy is synchronized, so even a concurrent first access builds only one
     * IntervalSpeedModel.
     */
    private val modelLazy = lazy { IntervalSpeedModel() }
    /**
     * Every read goes through modelLazy.value, so all message branches and onStart share one
     * instance.
     */
    private val intervalModel: IntervalSpeedModel get() = modelLazy.value

    override fun getObservedMessageIds(): IntArray {
        return intArrayOf(
            4172,
            4432,
            4383,
            4384,
            4385,
        )
    }

    override fun getServiceName(): String {
        return "BNIntervalSpeedService"
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            // Only two cases reach the clear below: arg1 of 0 with arg2 equal to 1, or arg1 of 6
            // or 11. For example, arg1 = 0 with arg2 = 2 returns without clearing, and so does
            // arg1 = 5.
            4172 -> {
                when (msg.arg1) {
                    0 -> {
                        if (msg.arg2 != 1) {
                            return
                        }
                        if (LogModule.PRO_NAV.d()) {
                            LogModule.PRO_NAV.e(
                                TAG,
                                "handleRouteGuideMsg: CHECK_OTHER_ROUTE_SWITCH_SUCCESS"
                            )
                        }
                    }
                    6, 11 -> {
                        if (LogModule.PRO_NAV.d()) {
                            LogModule.PRO_NAV.e(
                                TAG,
                                "handleRouteGuideMsg: CHECK_OTHER_ROUTE_FORCE_SWITCH_SUCESS or CHECK_OTHER_ROUTE_STATUS_offline_to_online_suc"
                            )
                        }
                    }
                    else -> return
                }

                // Reached from branch 0 after its arg2 check and from branches 6 and 11; all other
                // arg1 values have already returned.
                intervalModel.clearIntervalSpeed()
            }

            4432 -> {
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(
                        TAG,
                        "handleRouteGuideMsg: MSG_NAVI_Type_DrivingRouteChange"
                    )
                }
                intervalModel.clearIntervalSpeed()
            }

            4383 -> {
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(
                        TAG,
                        "handleRouteGuideMsg: MSG_NAVI_TYPE_INTERVAL_CAMERA_OUT_MAP_SHOW"
                    )
                }
                // The current speed is read from the observer's SpeedModel at the moment the show
                // message is handled; this service does not store it.
                intervalModel.showIntervalSpeed(
                    msg.arg1,
                    msg.arg2,
                    getObserver().getModel(SpeedModel::class.java).getCurrentSpeed()
                )
            }

            4384 -> {
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(
                        TAG,
                        "handleRouteGuideMsg: MSG_NAVI_TYPE_INTERVAL_CAMERA_OUT_MAP_UPDATE"
                    )
                }
                // Unlike the show message, an update passes only arg1 and arg2 and no current
                // speed.
                intervalModel.updateIntervalSpeed(msg.arg1, msg.arg2)
            }

            4385 -> {
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(
                        TAG,
                        "handleRouteGuideMsg: MSG_NAVI_TYPE_INTERVAL_CAMERA_OUT_MAP_HIDE"
                    )
                }
                intervalModel.hideIntervalSpeed()
            }
        }
    }

    /**
     * Only delegates to the superclass; the interval model is not cleared or stopped here.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Runs after the superclass start, and is the first access that creates the model if no
        // message has created it yet.
        intervalModel.start()
    }
}
