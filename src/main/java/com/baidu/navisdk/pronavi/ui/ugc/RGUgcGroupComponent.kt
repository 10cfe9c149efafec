/*
 * Groups RGUgcComponent with a Talos report component and routes report API requests between them.
 * onCreate initialises the UGC parameter config, looks up both children by name, and turns on
 * useTalos only when cloud config enables Talos and the Talos child exists. Ids 10003 and 10008
 * send id 12 to the Talos child when it is in use, then forward to the UGC child. Id 10001 goes to
 * exactly one child. showUgcReport chooses the child from useTalos and the
 * ReplenishDetailsReporter state. onRelease undoes the config setup and logs any exception instead
 * of throwing it.
 */
package com.baidu.navisdk.pronavi.ui.ugc

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ugc.replenishdetails.ReplenishDetailsReporter
import com.baidu.navisdk.ugc.utils.UgcStatUtils
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class RGUgcGroupComponent(uiContext: UiContext) : RGUiModuleGroup<UiContext>(uiContext) {
    private var ugcComponent: RGUgcComponent? = null
    private var talosReportComponent: RGUgcReportPanelTalosComponent? = null
    /**
     * Set only in onCreate. Before onCreate it is false, so every request is routed to
     * ugcComponent.
     */
    private var useTalos = false

    override fun executeApi(api: ApiRequest): ApiResult? {
        when (api.getApiId()) {
            10001 -> {
                if (useTalos) {
                    // A fresh request carrying only the id is sent, so parameters of the incoming
                    // request are not forwarded. The result is null when the chosen child is
                    // absent.
                    return talosReportComponent?.executeApi(ApiRequest.obtain().find(10001))
                }
                return ugcComponent?.executeApi(ApiRequest.obtain().find(10001))
            }
            10002 -> {
                // "paramA" is the source int and "paramB" the prompt flag, both passed on
                // unchanged.
                showUgcReport(api.getInt("paramA"), api.getBoolean("paramB"))
            }
            10003 -> {
                if (useTalos) {
                    // The Talos child's result is discarded, and only the UGC child's result is
                    // returned.
                    talosReportComponent?.executeApi(ApiRequest.obtain().find(12))
                }
                return ugcComponent?.executeApi(ApiRequest.obtain().find(10003))
            }
            10008 -> {
                if (useTalos) {
                    talosReportComponent?.executeApi(ApiRequest.obtain().find(12))
                }
                return ugcComponent?.executeApi(ApiRequest.obtain().find(10008))
            }
            10012 -> {
                // This is a static call, so it runs whichever child is in use.
                MapModeSubviewUtils.stopAllPlayers()
            }
            else -> return super.executeApi(api)
        }
        return null
    }

    override fun onCreateContentView(id: Int, view: View?): View? {
        // The given view is returned as a ViewGroup without calling the base implementation; a
        // non-ViewGroup yields null.
        return view as? ViewGroup
    }

    override fun onCreate() {
        super.onCreate()
        MapModeSubviewUtils.initUgcParamConfig()
        // The nullable casts turn a missing child into null, but a child of another type throws
        // ClassCastException.
        ugcComponent = getChildComponent("RGUgcComponent") as RGUgcComponent?
        talosReportComponent = getChildComponent("RGUgcReportPanelTalosComponent") as RGUgcReportPanelTalosComponent?
        useTalos = CloudConfigManager2.getInstance().ugcTalosConfig.enabled && talosReportComponent != null
        if (LogModule.PRO_NAV.isLoggable()) {
            NaviSwitches.isDebugMode()
            LogModule.PRO_NAV.log(TAG, "onCreate: $useTalos, ${CloudConfigManager2.getInstance().ugcTalosConfig.enabled}, $talosReportComponent")
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Runs after super.onRelease, and a failure is logged rather than propagated.
        try {
            MapModeSubviewUtils.uninitUgcParamConfig()
        } catch (e: Exception) {
            LogModule.PRO_NAV.logError("uninitUgcParamConfig err :" + e.localizedMessage)
        }
    }

    override fun getName(): String = "RGUgcGroupComponent"

    private fun showUgcReport(from: Int, isPrompt: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "showUgcReport comeFrom:$from, $isPrompt, isTalos:$useTalos ")
        }
        // Talos is tried only when useTalos is set and no event verify panel is showing for
        // argument 2. Otherwise the UGC child receives 10005, which may close an open report
        // instead of showing one.
        if (useTalos && !ReplenishDetailsReporter.getInstance().isShowEventVerifyPanel(2)) {
            if (ReplenishDetailsReporter.getInstance().isNeedReplenish(2)) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(TAG, "showUgcReport: ${ReplenishDetailsReporter.getInstance().isSupplyDetailByTalos()}")
                }
                if (ReplenishDetailsReporter.getInstance().isSupplyDetailByTalos()) {
                    // The request is addressed to the Talos child by name through the context's
                    // API builder, using id 11.
                    talosReportComponent?.executeApi(
                        mContext.obtainApi().to("RGUgcReportPanelTalosComponent").find(11)
                            .setA("supply_detail").setB(ReplenishDetailsReporter.getInstance().talosSupplyDetailParams)
                    )
                } else {
                    ugcComponent?.executeApi(ApiRequest.obtain().find(10005).setA(from).setB(isPrompt))
                }
                UserOpStatistics.getInstance().addOp("8.8.1.5", UgcStatUtils.Companion.getStatParam(), "2", "" + ReplenishDetailsReporter.getInstance().getReportType())
            } else {
                talosReportComponent?.executeApi(mContext.obtainApi().to("RGUgcReportPanelTalosComponent").find(11).setA("report"))
            }
        } else {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(TAG, "showUgcReport: isShowEventVerifyPanel || isUseTalos:$useTalos")
            }
            ugcComponent?.executeApi(ApiRequest.obtain().find(10005).setA(from).setB(isPrompt))
        }
    }
}
