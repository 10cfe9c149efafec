/*
 * Passes two settings API requests and map-mode updates into the shared GuideStatusModel, and
 * hands any other API id to the base service. handleApi copies each request's "paramA" value into
 * the model and returns null for both ids it handles. updateMapMode sends modes 1 and 2 to the
 * common setting manager, then stores the mode in the model whatever its value.
 */
package com.baidu.navisdk.pronavi.logic.service.settings

import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.pronavi.data.model.GuideStatusModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

class RGSettingsService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context),
    SettingsServiceContract {

    /**
     * Looked up from the context once, when the service is constructed.
     */
    private val settingsModel = context.getModel(GuideStatusModel::class.java)

    override fun onInit() {
        super.onInit()
        // do nothing
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        return when (api.getApiId()) {
            // Both handled ids return null rather than a result object; only unhandled ids reach
            // super.handleApi.
            528385 -> {
                settingsModel.getSettingLiveData().setValue(api.getInt("paramA"))
                null
            }
            528386 -> {
                val visible = api.getBoolean("paramA")
                settingsModel.setGuideVisible(visible)
                null
            }
            else -> {
                super.handleApi(api)
            }
        }
    }

    override fun updateMapMode(mode: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "updateSettingMapMode: $mode")
        }
        // Any other mode skips the setting manager, but the next step still stores it; for
        // example, mode 3 only reaches setGuideStyleValue(3).
        when (mode) {
            1 -> {
                BNCommSettingManager.getInstance().setMapMode(1)
            }
            2 -> {
                BNCommSettingManager.getInstance().setMapMode(2)
            }
        }
        settingsModel.setGuideStyleValue(mode)
    }

    override fun getServiceName(): String {
        return "RGSettingsService"
    }
}
