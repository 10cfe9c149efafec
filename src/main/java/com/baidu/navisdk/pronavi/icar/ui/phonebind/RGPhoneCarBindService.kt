/*
 * Handles a new route pushed from the phone through API code 589825, which carries the route, a
 * session id and route strings. The service remembers the route being navigated, compares it with
 * the phone route, and starts a route plan tagged with calc type 17 or 18. The comparison also
 * sets refreshType. Once the route plan listener sees a result with calc type 17, 18 or 19,
 * refreshType is posted as PhoneCarBindData together with the calc type, the result code and the
 * destination name. The component later calls rejectCachedRoute to replan the remembered route
 * with calc type 19, or clearCachedRoute to drop it.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind

import android.os.Bundle
import android.text.TextUtils
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.model.datastruct.RouteModel
import com.baidu.navisdk.model.datastruct.RoutePlanNode
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.PhoneCarBindData
import com.baidu.navisdk.pronavi.icar.ui.phonebind.model.PhoneCarBindModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.logic.func.routeplan.RGRoutePlanFunc
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.nplatform.comapi.basestruct.GeoPoint

//同步手机段路线的特殊业务处理
class RGPhoneCarBindService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * Filled from RGRoutePlanFunc's search param only when empty, so a series of phone routes
     * keeps the first pre-sync route. It is cleared by clearCachedRoute, which rejectCachedRoute
     * also calls.
     */
    private var cachedRouteData: RouteModel? = null  // 缓存被钓端算路失败/未同步成功之前的路线

    private var bindModel = context.getModel(
        PhoneCarBindModel::class.java
    ) //用于同步手机端数据

    /**
     * Set to 1 when a route is missing or the destination differs, 2 when the start or via points
     * differ, and 3 when the routes match. It is read by startRoutePlan and copied into each
     * posted bind data.
     */
    private var refreshType = 3  //路线刷新类型

    /**
     * Destination name of the latest phone route, posted with each bind result.
     */
    private var lastEndNodeName = ""

    /**
     * 计算两个位置之间距离的平方
     */
    private fun distanceSquared(point: GeoPoint, point1: GeoPoint): Long {
        // Differences are widened to Long before squaring, so large E6 offsets do not overflow
        // Int. Example: offsets of 3 and 4 give 25.
        val dx = (point.longitudeE6 - point1.longitudeE6).toLong()
        val dy = (point.latitudeE6 - point1.latitudeE6).toLong()
        return dx * dx + dy * dy
    }
    /**
     * 路线规划
     * @param route 路线
     * @param calcType 算路类型
     */
    private fun startRoutePlan(route: RouteModel?, calcType: Int) {
        // The calc type is stored in RouteGuideModel before the search starts, because the route
        // plan listener reads it back from there to decide whether to post a result. refreshType 1
        // passes 0 to searchRoute; any other value passes -1.
        BNRoutePlaner.getInstance().setRouteMode(0)
        RouteGuideModel.calcRouteType = calcType
        val type: Int =
            if (refreshType == 1) 0
            else -1
        getFunc<RGRoutePlanFunc>("RGRoutePlanFunc")?.searchRoute(route, type)
    }

    /**
     * 处理手机端新路线
     */
    private fun handleNewRouteFromPhone(
        curRouteParam: RouteModel?,
        sessionId: String,
        mrsl: String,
        otherMrslList: Array<String>?
    ) {
        // A missing route is ignored: nothing is cached, shown or planned.
        if (curRouteParam == null) {
            return
        }
        if (cachedRouteData == null) {
            val model = getFunc<RGRoutePlanFunc>("RGRoutePlanFunc")
            cachedRouteData = model?.searchParam
        }
        val lastEndNodeName = curRouteParam.endNode.name
        this.lastEndNodeName = lastEndNodeName
        // The phone route is marked with search type 56 and gets its session id and route string
        // in extras. An existing extras bundle is reused, and otherMrslList is added only when
        // non-empty.
        curRouteParam.searchType = 56
        if (curRouteParam.extras == null) {
            curRouteParam.extras = Bundle()
        }
        val extras = curRouteParam.extras
        extras?.let {
            it.putString("route_plan_mrsl", mrsl)
            if (otherMrslList != null && otherMrslList.isNotEmpty()) {
                it.putStringArray("otherMrslList", otherMrslList)
            }
            it.putString("route_plan_session_id", sessionId)
        }

        // The source new_route_from_phone is the value that onOperate in RGPhoneCarBindComponent
        // checks before it declines to reject the cached route.
        val bundle = Bundle()
        bundle.putString("source", "new_route_from_phone")
        NotificationStateManager.getInstance().show(
            144,
            bundle
        )
        val calcType: Int
        // A matching route gets calc type 18 and refreshType 3; otherwise calc type 17 keeps the
        // refreshType set by isSameRoute. Example: with no cached route, isSameRoute sets
        // refreshType 1, so calc type 17 is used and searchRoute gets 0.
        if (isSameRoute(curRouteParam, cachedRouteData)) {
            calcType = 18
            refreshType = 3
        } else {
            calcType = 17
        }
        startRoutePlan(curRouteParam, calcType)
    }

    /**
     * 判断节点是否相同
     */
    private fun isSameNode(node: RoutePlanNode, node1: RoutePlanNode): Boolean {
        // Two nodes match when both uids are non-empty and equal. Otherwise the names must be
        // equal and, unless both points are invalid, point1.approximate(point) must hold. A null
        // geo point is replaced by a new GeoPoint before these checks.
        if (!TextUtils.isEmpty(node.uid) && !TextUtils.isEmpty(node1.uid) && TextUtils.equals(
                node.uid,
                node1.uid
            )
        ) {
            return true
        }

        val point = node.geoPoint ?: GeoPoint()
        val point1 = node1.geoPoint ?: GeoPoint()
        val invalid = (!point.isValid && !point1.isValid)
        val sameName = TextUtils.equals(node.name, node1.name)
        if (sameName) {
            if (!invalid && !point1.approximate(point)) {
                return false
            }
        } else {
            return false
        }

        var distance = if (invalid) 0L else distanceSquared(point, point1)
        if (sameName) {
            distance = Long.MIN_VALUE
        } else if (invalid) {
            distance = Long.MAX_VALUE
        }
        return (distance <= Long.MAX_VALUE)
    }

    /**
     * 判断是否相同路线
     */
    private fun isSameRoute(curRouteData: RouteModel?, lastRouteData: RouteModel?): Boolean {
        // Checks stop at the first difference and set refreshType to record which part differed: 1
        // for a missing route or a different destination, 2 for a different start, via count or
        // via point. A match leaves refreshType untouched.
        if (curRouteData == null || lastRouteData == null) {
            refreshType = 1
            return false
        }
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag + ":", "isSameRoute: lastRouteData = $lastRouteData")
            LogModule.PRO_NAV.log(logTag + ":", "isSameRoute: curRouteData = $curRouteData")
        }
        //双方起点都是"我的位置"时视为相同起点
        val isSameStartNode = if (curRouteData.startNode.name == "我的位置" &&
            lastRouteData.startNode.name == "我的位置"
        ) {
            true
        } else {
            isSameNode(curRouteData.startNode, lastRouteData.startNode)
        }
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag + ":", "isSameRoute: isSameStartNode = $isSameStartNode")
        }
        if (!isSameStartNode) {
            refreshType = 2
            return false
        }

        val isSameEndNode = isSameNode(curRouteData.endNode, lastRouteData.endNode)
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag + ":", "isSameRoute : isSameEndNode = $isSameEndNode")
        }
        if (!isSameEndNode) {
            refreshType = 1
            return false
        }
        // Example: the same start and destination with via lists of sizes 1 and 2 give refreshType
        // 2 and false. Lists of equal size are then compared pairwise by index.
        val isSameApproachNode =
            curRouteData.approachNodeList.size == lastRouteData.approachNodeList.size
        if (!isSameApproachNode) {
            refreshType = 2
            return false
        }
        if (curRouteData.approachNodeList.size > 0) {
            for (index in 0 until curRouteData.approachNodeList.size) {
                val curApproachNode = curRouteData.approachNodeList[index]
                val lastApproachNode = lastRouteData.approachNodeList[index]
                if (!isSameNode(curApproachNode, lastApproachNode)) {
                    refreshType = 2
                    return false
                }
            }
        }
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(
                logTag + ":",
                "isSameRoute : isSameApproachNode = $isSameApproachNode"
            )
        }

        return isSameStartNode && isSameEndNode && isSameApproachNode
    }

    /**
     * 校验路线规划结果
     */
    private fun isValidRoutePlanResult(resultMsg: Int, calcType: Int): Boolean {
        // Only calc types 17, 18 and 19 with result codes 1 to 4 are passed on. Example: resultMsg
        // 5 with calc type 17 is logged and dropped, and so is a result with any other calc type.
        return (calcType == 19
                || calcType == 17
                || calcType == 18) && (resultMsg == 1
                || resultMsg == 2
                || resultMsg == 3
                || resultMsg == 4)
    }

    override fun execute(api: ApiRequest): ApiResult? {
        when (api.apiCode) {
            // Reads the route, the session id from paramA, the route string from paramB and the
            // optional array from paramC, with missing strings becoming empty. Every code, this
            // one included, returns null.
            589825 -> {
                val routePlanRouteModel = api.getParam<RouteModel?>(
                    "cur_route_param"
                )
                val sessionId = api.getParam<String>(
                    "paramA",
                    ""
                )
                val mrsl = api.getParam<String>(
                    "paramB",
                    ""
                )
                val otherMrslList = api.getParam<Array<String>?>(
                    "paramC",
                    null
                )
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(
                        "$logTag:",
                        " execute : curRouteParam = " + routePlanRouteModel + ", sessionId = " + sessionId + ", mrsl = " + mrsl
                    )
                }
                handleNewRouteFromPhone(routePlanRouteModel, sessionId, mrsl, otherMrslList)
                return null
            }
        }
        return null
    }

    /**
     * This name is the key the component passes to getService to reach rejectCachedRoute and
     * clearCachedRoute.
     */
    override fun getName(): String {
        return "RGPhoneCarBindService"
    }

    override fun getRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun onRoutePlan(
                resultMsg: Int,
                subType: Int,
                routePlanResult: RoutePlanResult?,
                extraData: Bundle?
            ) {
                val calcType = RouteGuideModel.calcRouteType
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(
                        logTag + ":",
                        "resultMsg = " + resultMsg + ", calcRouteType = " + calcType + ",refreshType =" + refreshType + ", subType = " + subType + ", extraData = " + extraData
                    )
                }
                // postValue is used because the listener does not require the main thread.
                // LiveData delivers the value on the main thread and keeps only the last one if
                // several are posted before delivery.
                if (isValidRoutePlanResult(resultMsg, calcType)) {
                    bindModel.getBindData().postValue(
                        PhoneCarBindData(
                            resultMsg, refreshType, calcType,
                            lastEndNodeName
                        )
                    )
                } else {
                    if (LogModule.PRO_NAV.isEnabled) {
                        LogModule.PRO_NAV.log(logTag + ":", "don't send car bind data = $calcType")
                    }
                }
            }

            override fun getName(): String {
                return logTag
            }

            override fun mustOnMainThread(): Boolean {
                return false
            }

        }
    }

    /**
     * 放弃手机端新路线，按缓存路线重新算路
     */
    fun rejectCachedRoute() {
        // With a cached route, that route is planned again with search type 2 and calc type 19
        // under the current refreshType. The cache is cleared in both cases.
        cachedRouteData?.let {
            it.searchType = 2
            startRoutePlan(it, 19)
        }
        clearCachedRoute()
    }

    /**
     * 清除缓存路线
     */
    fun clearCachedRoute() {
        // With the cache empty, the next phone route captures the current search param again.
        cachedRouteData = null
    }

}
