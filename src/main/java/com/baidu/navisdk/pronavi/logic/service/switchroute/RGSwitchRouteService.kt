/*
 * Listens for route-plan callbacks and republishes route info through the switch-route model. A
 * callback with msgWhat 18 is passed on only when a route has been calculated and the other-route
 * check has been called. In that case the route info is collected into a Bundle and set on the
 * switch-route LiveData. The model is looked up in onInit; before that, or if the lookup returns
 * null, the publish step does nothing.
 */
package com.baidu.navisdk.pronavi.logic.service.switchroute

import android.os.Bundle
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.SwitchRouteModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.util.common.LogModule

class RGSwitchRouteService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    override fun getServiceName(): String {
        return "RGSwitchRouteService"
    }

    /**
     * Null until onInit runs; the listener reads it on each callback, so data from a callback that
     * arrives earlier is dropped.
     */
    private var switchModel: SwitchRouteModel? = null

    override fun onInit() {
        super.onInit()
        switchModel = context.getModel(SwitchRouteModel::class.java)
    }

    override fun createRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun getName(): String {
                return tag
            }

            override fun onRoutePlan(
                msgWhat: Int,
                msgType: Int,
                result: RoutePlanResult?,
                bundle: Bundle?
            ) {
                // Only msgWhat 18 is handled and any other value falls through. Both checks below
                // gate publishing: if either RouteGuideManager flag is false, the callback logs
                // when logging is on and returns without touching the model.
                if (msgWhat == 18) {
                    if (!RouteGuideManager.getInstance().hasCalcRoute()) {
                        if (LogModule.PRO_NAV.isLoggable()) {
                            LogModule.PRO_NAV.log(
                                tag,
                                "RP_BUILD_SUCCESS return by hasCalcRoute fail"
                            )
                        }
                        return
                    }
                    if (!RouteGuideManager.getInstance().hasCallCheckOtherRoute()) {
                        if (LogModule.PRO_NAV.isLoggable()) {
                            LogModule.PRO_NAV.log(
                                tag,
                                "RP_BUILD_SUCCESS return by hasCallCheckOtherRoute fail"
                            )
                        }
                        return
                    }
                    // Each callback gets a fresh Bundle, filled by getRouteInfoInUniform with
                    // selector 3 and then given the callback's msgType under the key "subType".
                    val data = Bundle()
                    BNRouteGuider.getInstance().getRouteInfoInUniform(3, data)
                    data.putInt("subType", msgType)
                    switchModel?.getSwitchRouteLiveData()?.setValue(
                        data
                    )
                }
            }
        }
    }
}
