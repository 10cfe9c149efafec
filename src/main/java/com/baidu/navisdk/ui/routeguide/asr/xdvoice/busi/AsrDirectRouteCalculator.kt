/*
 * Turns a recognized voice request into a route plan. handleAsrResult runs its checks in order,
 * and the first one that fails speaks its own prompt and stops. Once every check passes,
 * startRoutePlan treats the last spoken point as the destination and the earlier points as via
 * points, then starts the search. A one-shot message observer is registered before the search; on
 * a matching success it speaks the reply with home and company filled in, and on failure it speaks
 * a failure prompt. asrResult and routePlanId are the state shared between the request and that
 * callback.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.comapi.base.ObserverHolder
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.model.asr.AsrModel
import com.baidu.navisdk.model.datastruct.PoiInfo
import com.baidu.navisdk.model.datastruct.RouteModel
import com.baidu.navisdk.model.datastruct.RoutePlanNode
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel
import com.baidu.navisdk.module.vehiclemanager.VehicleManager
import com.baidu.navisdk.module.vehiclemanager.VehicleUtils
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.pronavi.logic.func.routeplan.RGRoutePlanFunc
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.DistanceFormatter
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.logic.LocationUtils
import com.baidu.navisdk.util.worker.loop.LoopMessageObserver
import com.baidu.navisdk.vi.ObserverRegistry
import com.baidu.nplatform.comapi.basestruct.GeoPoint

/**
 * 语音引导指定导航流程。
 */
internal class AsrDirectRouteCalculator {

    /**
     * Observes messages 4099 and 4175. Any delivered message unregisters the observer, including
     * 4175, which is otherwise ignored. So it serves a single request, and startRoutePlan must
     * register it again each time.
     */
    private val routeHandler: ObserverHolder = object : LoopMessageObserver("PRoute") {
        override fun careAbout() {
            observe(4099)
            observe(4175)
        }

        override fun onMessage(msg: Message) {
            LogModule.ASR.e("RGAsrDirectCalRoute", "PRoute message's what is" + msg.what)
            when (msg.what) {
                4099 -> {
                    // An arg1 of 0 is treated as success; any other value speaks the failure
                    // prompt. On success the route info is read into a bundle and acted on only
                    // when its unRoutePlanID equals the id saved after searchRoute.
                    if (msg.arg1 == 0) {
                        val bundle = Bundle()
                        val arrayList = ArrayList<Bundle>()
                        BNRoutePlaner.getInstance().getRouteInfo(arrayList, bundle)
                        if (bundle.containsKey("unRoutePlanID")) {
                            val int = bundle.getInt("unRoutePlanID")
                            if (routePlanId == int) {
                                replaceHomeCompanyPlaceholders()
                                VehicleUtils.handleRouteResult(
                                    bundle, VehicleManager
                                        .getInstance().getCurrentVehicle()
                                )
                            }
                        }
                    } else {
                        showCalcFailedToast()
                    }
                }
            }
            ObserverRegistry.unregister(this)
        }

    }

    /**
     * Holds the planner's id read right after searchRoute, and stays 0 before any plan starts;
     * results are matched against it.
     */
    private var routePlanId: Int = 0

    /**
     * Holds the request last passed to handleAsrResult. checkHomeCompanySet rewrites its points in
     * place, and replaceHomeCompanyPlaceholders rewrites its replyText.
     */
    private var asrResult: AsrModel? = null

    /**
     * The GPS and empty-list check runs first, so the later checks can rely on a non-empty point
     * list.
     */
    fun handleAsrResult(asrResult: AsrModel) {
        this.asrResult = asrResult
        val asrPoints = asrResult.points
        if (!checkGpsAndPoints(asrPoints)) return
        if (!checkViaNodeCount(asrPoints)) return
        if (!checkHomeCompanySet(asrPoints)) return
        startRoutePlan(asrPoints)
    }

    private fun checkViaNodeCount(asrPoints: List<AsrModel.AsrPoint>): Boolean {
        // 未经过的途经点
        val selectedWay = NearbySearchModel.INSTANCE.unPassedApproachPoiList
        val maxViaNode = RouteGuideUtils.getMaxViaNodeCount()
        // The last point is the destination, so size minus one gives the new via points, which are
        // added to the via points not yet passed. Example: 3 spoken points, 2 unpassed and a limit
        // of 3 give 2 + 2 = 4, which is rejected.
        if (asrPoints.size - 1 + selectedWay.size > maxViaNode) {
            AsrManager.getInstance().playText(UiUtils.formatString(R.string.asr_direct_cal_route_too_many_via_node, arrayOf(DistanceFormatter.format(maxViaNode))))
            return false
        }
        return true
    }

    private fun checkGpsAndPoints(asrPoints: List<AsrModel.AsrPoint>?): Boolean {
        val resId: Int
        // A null or empty list speaks the route-fail prompt. Otherwise the check passes only with
        // a valid current location, and without one the GPS-error prompt is spoken.
        if (null == asrPoints || asrPoints.isEmpty()) {
            resId = R.string.asr_direct_cal_route_cal_fail
        } else {
            val location = LocationUtils.getCurrentLocation()
            if (location != null && location.isValid) {
                return true
            }
            resId = R.string.asr_rg_gps_error
        }
        AsrManager.getInstance().playText(UiUtils.getString(resId))
        return false
    }

    private fun checkHomeCompanySet(asrPoints: List<AsrModel.AsrPoint>): Boolean {
        for (point in asrPoints) {
            // The literal uids home and company are placeholders, each replaced in place by the
            // saved place's data. If the saved place is missing, the request aborts with a spoken
            // prompt.
            if (TextUtils.equals(point.uid, "home")) {
                //家
                val home = PoiInfo.parse(EngineCenter.getHomeData())
                if (home == null) {
                    AsrManager.getInstance().playText(UiUtils.getString(R.string.asr_direct_cal_route_no_home))
                    return false
                }
                fillAsrPoint(point, home)
            } else if (TextUtils.equals(point.uid, "company")) {
                //公司
                val company = PoiInfo.parse(EngineCenter.getCompanyData())
                if (company == null) {
                    AsrManager.getInstance().playText(UiUtils.getString(R.string.asr_direct_cal_route_no_company))
                    return false
                }
                fillAsrPoint(point, company)
            }
        }
        return true
    }

    private fun fillAsrPoint(point: AsrModel.AsrPoint, poiInfo: PoiInfo) {
        point.name = poiInfo.name
        point.uid = poiInfo.uid
        point.x = poiInfo.x
        point.y = poiInfo.y
        // A saved place of type 1 maps to from value 4, and any other type maps to 5.
        point.from = if (poiInfo.type == 1) 4
        else 5
    }

    private fun startRoutePlan(asrPoints: List<AsrModel.AsrPoint>) {
        // Registered before searching; because the observer unregisters itself after its first
        // message, each plan registers it anew.
        ObserverRegistry.register(routeHandler)
        RouteGuideModel.naviType = 14
        val end = asrPoints.last()
        // Every point before the last becomes a via point. Example: points A, B, C give vias A and
        // B with end C. With one point, ways is null and wayNodes stays empty.
        val ways = if (asrPoints.size > 1) {
            asrPoints.subList(0, asrPoints.lastIndex)
        } else null
        val endNode = convertToRoutePlanNode(end)
        val wayNodes = arrayListOf<RoutePlanNode>()
        ways?.let {
            for (way in ways) {
                val wayNode = convertToRoutePlanNode(way)
                wayNodes.add(wayNode)
            }
        }
        val bundle = Bundle()
        // speech_id is added only when the request carries a non-empty one.
        if (!TextUtils.isEmpty(asrResult?.speechId)) {
          bundle.putString("speech_id", asrResult?.speechId)
        }
        bundle.putBoolean("force_clear_last_route_plan_node", false)

        // 重新构造参数。
        val model = RouteModel()
        val planModel = ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel
        val gps = LocationUtils.getCurrentLocation()
        // The start node stays unset when GPS is valid or on internal builds; in every other case
        // it is copied from the planner model. If it is still null after that, a node at the
        // current location named 我的位置 is created. Either way its type is forced to 3.
        if (gps != null && gps.isValid) {
            // 有定位。
        } else if (NaviSwitches.isInternalBuild()) {
            // 不使用默认位置。
        } else {
            // 没有定位时直接使用默认位置。
            model.setStartNode(planModel.getStartNode())
        }

        if (model.getStartNode() == null) {
            model.setStartNode(RoutePlanNode(gps, 3, "我的位置", null))
        }
        model.getStartNode().nodeType = 3
        model.setViaNodes(wayNodes)
        model.setEndNode(endNode)
        model.setExtras(bundle)
        model.setPlanType(2)
        BNRoutePlaner.getInstance().endNode = model.getEndNode()
        BNSettingManager.setEndNode(model.getEndNode())
        // A current plan type of 4 is kept with source 2; any other type is switched to 1 with
        // source 0.
        val routePlancType = BNRoutePlaner.getInstance().getRoutePlanType()
        if (routePlancType != 4) {
            BNRoutePlaner.getInstance().setRoutePlanType(1)
            BNRoutePlaner.getInstance().setRoutePlanSource(0)
        } else {
            BNRoutePlaner.getInstance().setRoutePlanType(4)
            BNRoutePlaner.getInstance().setRoutePlanSource(2)
        }
        // searchRoute is called only when the logic frame exists and holds RGRoutePlanFunc.
        val rgRoutePlanFunc: RGRoutePlanFunc? =
            RouteGuideManager.getInstance().getLogicFrame()?.findFunc("RGRoutePlanFunc") as RGRoutePlanFunc?
        rgRoutePlanFunc?.searchRoute(model, 0)
        // Read after searchRoute, so it holds the id that the result message is matched against.
        routePlanId = BNRoutePlaner.getInstance().getRoutePlanId()
    }

    private fun convertToRoutePlanNode(asrPoint: AsrModel.AsrPoint):
            RoutePlanNode {
        with(RoutePlanNode()) {
            setFrom(asrPoint.from)
            setName(asrPoint.name)
            setUID(asrPoint.uid)
            geoPoint = GeoPoint(asrPoint.x, asrPoint.y)
            return this
        }
    }

    /**
     * Replaces every occurrence of the words home and company in replyText with the saved places'
     * names, case-sensitively, and then speaks the resulting text.
     */
    private fun replaceHomeCompanyPlaceholders() {
        // 家的占位符替换
        asrResult?.let {
            it.replyText = it.replyText?.replace(
                "home", PoiInfo.parse(EngineCenter.getHomeData())?.name.toString(),
                false
            )
        }
        // 公司的占位符替换
        asrResult?.let {
            it.replyText = it.replyText?.replace(
                "company", PoiInfo.parse(EngineCenter.getCompanyData())?.name.toString(),
                false
            )
        }
        AsrManager.getInstance().playText(asrResult?.replyText)
    }

    /**
     * Despite its name, this plays the route-fail prompt through voice rather than showing a
     * toast.
     */
    private fun showCalcFailedToast() {
        AsrManager.getInstance().playText(UiUtils.getString(R.string.asr_direct_cal_route_cal_fail))
    }

}
