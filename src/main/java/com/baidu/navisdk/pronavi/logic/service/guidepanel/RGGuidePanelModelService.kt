/*
 * Routes two API codes to the shared guide model store: 30001 passes the request's "paramA"
 * integer to showGuide, and 30002 passes it to hideGuide.
 */
package com.baidu.navisdk.pronavi.logic.service.guidepanel

import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.data.model.GuideModelStore
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService

class RGGuidePanelModelService<C : LogicContext>(
    context: C
) : RGBaseLogicService<C>(context) {
    private val guideModel = context.getModel(GuideModelStore::class.java)

    override fun getServiceName() = "RGGuidePanelModelService"

    /**
     * Any other code is ignored, and every call returns null, so callers never get a result object
     * back.
     */
    override fun execute(api: ApiRequest): ApiResult? {
        when (api.apiCode) {
            30001 -> {
                val visibility = api.getInt("paramA")
                guideModel.showGuide(visibility)
            }
            30002 -> {
                val visibility = api.getInt("paramA")
                guideModel.hideGuide(visibility)
            }
        }
        return null
    }

}
