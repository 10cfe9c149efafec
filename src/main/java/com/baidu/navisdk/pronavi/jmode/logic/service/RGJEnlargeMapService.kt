/*
 * Logic service that routes enlarge-map API requests by request code to the enlarge view model.
 * execute returns null on every path, so callers get no result object.
 */
package com.baidu.navisdk.pronavi.jmode.logic.service

import android.os.Bundle
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.jmode.vm.RGJEnlargeMapViewModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.util.common.LogModule

class RGJEnlargeMapService<C : LogicContext> protected constructor() :
    RGBaseLogicService<C>(null) {

    companion object {
        private const val TAG = "RGJEnlargeMapService"
    }

    private val enlargeViewModel by viewModels<RGJEnlargeMapViewModel>()

    override fun execute(request: ApiRequest): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(tag, "execute: $request")
        }
        // The first code hides the guide and the second updates it with flag true. The third
        // updates it with false, but only while the route-guide state machine's top state is
        // "EnlargeRoadmap". Other codes are ignored.
        when (request.code) {
            7340033 -> {
                enlargeViewModel.hideEnlargeGuide()
            }

            7340034 -> {
                // A missing "paramA" gives a null Bundle, but a value of another type makes the
                // cast throw.
                enlargeViewModel.updateEnlargeGuideInfo((request["paramA"] as Bundle?), true)
            }

            7340035 -> {
                if (RouteGuideFSM.getInstance()
                        .isTopState("EnlargeRoadmap")
                ) {
                    enlargeViewModel.updateEnlargeGuideInfo((request["paramA"] as Bundle?), false)
                } else {
                    return null
                }
            }

            else -> {}
        }
        return null
    }

    override val serviceName = TAG
}
