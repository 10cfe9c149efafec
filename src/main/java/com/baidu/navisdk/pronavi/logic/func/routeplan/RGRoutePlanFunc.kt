/*
 * Keeps the route request for navigation in progress and turns user edits (adding, replacing or
 * deleting via nodes, changing the destination, refreshing) into new route calculations on
 * BNRoutePlaner. Each edit follows the same path. getSearchParam rebuilds a RouteModel from the
 * cached snapshot plus the engine's current node list and hands back a clone. The edit mutates
 * that clone, and searchRoute checks the via count, stores the previous and new parameters,
 * records destination-change details, builds a RoutePlanRequest and lets interceptors veto it
 * before calling calcRoute. The cached searchParam is guarded by lock; the other state fields are
 * plain fields updated inside searchRoute.
 */
package com.baidu.navisdk.pronavi.logic.func.routeplan

import android.os.Bundle
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.model.datastruct.RouteModel
import com.baidu.navisdk.model.datastruct.RoutePlanNode
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel
import com.baidu.navisdk.module.vehiclemanager.VehicleManager
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicFunc
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.logic.LocationUtils
import com.baidu.nplatform.comapi.basestruct.GeoPoint

/**
 * Desc: 路线规划业务功能
 */
class RGRoutePlanFunc<C : LogicContext>(context: C) :
        RGBaseLogicFunc<C>(context) {

    companion object {
        /**
         * Reads the "rp_intent" int from the extras; a null bundle and a missing key both give -1,
         * which searchRoute passes straight into the request's rpIntent.
         */
        @JvmStatic
        private fun getRpIntent(paramExtra: Bundle?): Int {
            return if (paramExtra != null && paramExtra.containsKey("rp_intent")) {
                paramExtra.getInt("rp_intent", -1)
            } else {
                -1
            }
        }

        /**
         * Squared planar distance in raw E6 units, used only to rank candidates, so no square root
         * is needed. Each difference is widened to Long before multiplying, because squaring an
         * Int difference of a few hundred million would overflow Int. Example: dLon 3 and dLat 4
         * give 9 + 16 = 25.
         */
        @JvmStatic
        private fun distanceSquared(point1: GeoPoint, point2: GeoPoint): Long {
            val dLon = point1.longitudeE6 - point2.longitudeE6
            val dLat = point1.latitudeE6 - point2.latitudeE6
            return dLon.toLong() * dLon.toLong() + dLat.toLong() * dLat.toLong()
        }
    }

    // 记录路线规划参数：目的地节点发生变化前的参数
    private var lastRoutePlanParam: RouteModel? = null

    // 路线规划参数对象
    private var searchParam: RouteModel? = null
    /**
     * Monitor for reads and writes of searchParam in getSearchParam and setSearchParam;
     * lastRoutePlanParam and the destination-change fields are not guarded by it.
     */
    private val lock = Any()

    /**
     * Returns a clone of the current route parameters after syncing the end node and via nodes
     * from the engine, or null when nothing can be built. Callers mutate the returned clone and
     * pass it to searchRoute, which stores it back through setSearchParam, so the cached object
     * itself is never handed out.
     */
    fun getSearchParam(): RouteModel? {
        synchronized (lock) {
            // The first use builds the cache. The start node comes from the current location or,
            // when the location is missing or invalid, from the route plan model's my-location
            // node. In the new route plan mode an invalid location instead makes the whole call
            // return null, and nothing is cached.
            if (searchParam == null) {
                val newSearchParam = RouteModel()
                val routePlanModel = (ModelFactory.getInstance()
                        .`get`("RoutePlanModel") as RoutePlanModel)
                val location = LocationUtils.getCurrentLocation()
                if (location == null || !location.isValid()) {
                    if (NaviSwitches.isNewRoutePlanMode()) {
                        return null
                    }
                    newSearchParam.startNode = routePlanModel.getMyLocationNode()
                }
                // 起点是我的位置
                if (newSearchParam.startNode == null) {
                    // Reached when the location was valid or when the model had no my-location
                    // node; in the second case the location passed here may be null or invalid.
                    newSearchParam.startNode = RoutePlanNode(location, 3,
                            "我的位置", null)
                }
                // Whatever its source, the start node is forced to node type 3, the same value
                // markNodeType gives a node named as the user's location.
                newSearchParam.startNode!!.setNodeType(3)
                val myNearbySearchModelList = ArrayList<RoutePlanNode>()
                myNearbySearchModelList.addAll(NearbySearchModel.getNodeList())
                // 搜索沿途条件
                newSearchParam.viaNodeList = myNearbySearchModelList
                // 获取路线规划对象
                val routePlanModelList = routePlanModel.viaNodeList
                // 添加路线规划对象
                newSearchParam.viaNodeList = routePlanModelList
                // The via list built in this block is only a starting value: the engine sync below
                // replaces viaNodeList on every call.
                searchParam = newSearchParam
            }
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(TAG, "getSearchParam --> searchParam before sync searchParam =  $searchParam")
            }

            // The engine's node list decides the route's current end and via nodes; each Bundle is
            // turned back into a RoutePlanNode by buildNodeFromBundle, matched against the
            // snapshot's allNodeList.
            val engineNodeList = ArrayList<Bundle>()
            val viaNodeList = ArrayList<RoutePlanNode>()

            // 将引擎层的途经点全部同步过来
            BNRoutePlaner.getInstance().getEngineNodeList(engineNodeList)
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.printList(TAG, "getSearchParam", "engineNodeList-1", engineNodeList)
            }
            // Index 0 is skipped, the last entry becomes the end node and every entry in between
            // is a via node. With fewer than two entries the end node is left as it was and the
            // via list ends up empty. Example: 4 engine entries give end = entry 3 and vias from
            // entries 1 and 2, minus any flagged isPassed.
            if (engineNodeList.size >= 2) {
                // 终点
                for (i in 1 until engineNodeList.size) {
                    if (i == engineNodeList.size - 1) {
                        // buildNodeFromBundle returns null when the snapshot's node list is null
                        // or empty, so in that case the end node is overwritten with null.
                        searchParam?.endNode = buildNodeFromBundle(
                            engineNodeList[i],
                            searchParam?.allNodeList,
                            false,
                            true
                        )
                    } else {
                        val viaNode = buildNodeFromBundle(
                            engineNodeList[i],
                            searchParam?.allNodeList,
                            false,
                            false
                        )
                        viaNode?.let { viaNodeList.add(it) }
                    }
                }
            }

            // Replaces any via list held in the snapshot, so a via node survives only if the
            // engine still reports it and it is not flagged as passed.
            searchParam?.viaNodeList = viaNodeList
            // entry and extraData are reset on every call, so per-edit values such as entry,
            // net_mode or park_uid must be set on the returned clone; they do not persist in the
            // cache.
            searchParam?.entry = 2
            searchParam?.extraData = Bundle()
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(TAG, "getSearchParam --> searchParam after sync engineNodeList $searchParam")
            }

            // Handing out a clone keeps caller edits away from the cache until searchRoute commits
            // them.
            return searchParam?.clone()
        }
    }

    /**
     * 以引擎返回的 Bundle 字段为基本信息，结合路线规划快照中的 Node 补全信息。
     * @param node Bundle
     * @param viaNodeList ArrayList<RoutePlanNode>?
     * @param isMyLocation Boolean
     * @param isEnd Boolean
     * @return RoutePlanNode?
     */
    private fun buildNodeFromBundle(
        node: Bundle,
        viaNodeList: ArrayList<RoutePlanNode>?,
        isMyLocation: Boolean,
        isEnd: Boolean
        ): RoutePlanNode? {
        // Without a snapshot list to match against, nothing is built. Passed via nodes are
        // dropped, while the end node and the my-location case are kept even when flagged as
        // passed.
        if (viaNodeList.isNullOrEmpty()) return null
        val isPassed = node.getBoolean("isPassed", false)
        if (!isMyLocation && !isEnd && isPassed) return null
        val keyword = node.getString("keyword", "")
        val roadNodeName = node.getString("roadNodeName", "")
        // The name prefers keyword, then roadNodeName, then a generic map-point label. Only
        // isMyLocation forces the my-location name, but later branches compare against that name,
        // so a keyword equal to it takes the same path.
        val nodeName = if (isMyLocation) {
            "我的位置"
        } else {
            when {
                keyword.isNotEmpty() -> keyword
                roadNodeName.isNotEmpty() -> roadNodeName
                else -> "地图上的点"
            }
        }

        // Engine coordinates are doubles scaled by 100000 and truncated toward zero. Example: x =
        // 116.403871 gives longitudeE6 11640387.
        val nodePoint = GeoPoint().apply {
            longitudeE6 = (node.getDouble("x", 0.0) * 100000).toInt()
            latitudeE6 = (node.getDouble("y", 0.0) * 100000).toInt()
        }
        val uid = node.getString("uid", "")
        val cityId = node.getInt("cityId", -1)
        val floor = node.getString("floor", "")
        val cityName = node.getString("cityName", "")
        val parkType = node.getInt("nodeParkType", 0)
        val iconType = node.getInt("iconType", 0)

        // Bundle 的信息偏底层，这里以“快照中的同名 Node”为主绑定上层字段（geoPoint/uid/cityId/floor/parkType/iconType）
        val matched = findNearestNode(nodeName, uid, nodePoint, viaNodeList)
        return if (matched != null) {
            if (nodeName != "我的位置") {
                // For each field an engine value wins when present; otherwise the snapshot value
                // is kept. Empty strings, a cityId of 0 or less, and a parkType or iconType of 0
                // or less count as absent. Example: engine cityId -1 with snapshot districtID 131
                // keeps 131, engine cityId 289 gives 289, and both missing give 0.
                matched.uid = uid.takeIf { it.isNotEmpty() } ?: matched.uid
                matched.geoPoint = nodePoint
                // 确保 districtID 有值，优先使用传入值，如果无效则使用已匹配节点的值
                matched.districtID = when {
                    cityId > 0 -> cityId
                    (matched.districtID ?: 0) > 0 -> matched.districtID ?: 0
                    else -> 0
                }
                matched.floorId = floor.takeIf { it.isNotEmpty() } ?: matched.floorId
                matched.cityName = cityName.takeIf { it.isNotEmpty() } ?: matched.cityName
                // 确保 parkType 有值
                matched.parkType = when {
                    parkType > 0 -> parkType
                    matched.parkType > 0 -> matched.parkType
                    else -> 0
                }
                // 确保 iconType 有值
                matched.iconType = when {
                    iconType > 0 -> iconType
                    matched.iconType > 0 -> matched.iconType
                    else -> 0
                }
                // 确保 isUserPokingPoint 被正确设置
                if (matched.geoPoint.isValid) {
                    // Validity is tested on the engine point written just above. A valid point
                    // marks from and nodeType 1 and sets the node as user-poked only when the
                    // engine gave no uid. An invalid point marks 2 and leaves isUserPokingPoint as
                    // it was.
                    matched.from = 1
                    matched.nodeType = 1
                    matched.isUserPokingPoint = uid.isEmpty()
                } else {
                    matched.from = 2
                    matched.nodeType = 2
                }
                matched
            } else {
                // For the my-location name the snapshot point is kept if valid. The district comes
                // only from the engine: any cityId other than -1 is used as is, including 0 or
                // negatives, and -1 becomes 0.
                matched.geoPoint = if (matched.geoPoint.isValid) matched.geoPoint else nodePoint
                // 确保 districtID 有值
                matched.districtID = if (cityId != -1) cityId else 0
                matched.from = 3
                matched.nodeType = 3
                matched.isUserPokingPoint = false
                matched
            }
        } else {
            // No snapshot node matched, so a fresh node is filled from the Bundle alone; the
            // node's own defaults serve as the fallback values in the when-expressions below.
            val newNode = RoutePlanNode().apply {
                if (nodeName != "我的位置") {
                    name = nodeName.takeIf { it.isNotEmpty() } ?: name
                    this.uid = uid.takeIf { it.isNotEmpty() } ?: this.uid
                    geoPoint = nodePoint
                    // 确保 districtID 有值，优先使用传入值，如果无效则使用当前节点的值
                    districtID = when {
                        cityId > 0 -> cityId
                        (districtID ?: 0) > 0 -> districtID ?: 0
                        else -> 0
                    }
                    floorId = floor.takeIf { it.isNotEmpty() } ?: floorId
                    this.cityName = cityName.takeIf { it.isNotEmpty() } ?: this.cityName
                    // 确保 parkType 有值
                    this.parkType = when {
                        parkType > 0 -> parkType
                        this.parkType > 0 -> this.parkType
                        else -> 0
                    }
                    // 确保 iconType 有值
                    this.iconType = when {
                        iconType > 0 -> iconType
                        this.iconType > 0 -> this.iconType
                        else -> 0
                    }
                    // Sets from and nodeType from the name and point (1 for a valid point, 2
                    // otherwise) before the poking flag is decided.
                    markNodeType(this)
                    // 确保 isUserPokingPoint 被正确设置
                    if (geoPoint.isValid) {
                        isUserPokingPoint = uid.isEmpty()
                    }
                } else {
                    name = nodeName
                    geoPoint = nodePoint
                    // 确保 districtID 有值
                    districtID = if (cityId != -1) cityId else 0
                }
            }

            // The my-location node gets source and type 3 and is never user-poked, matching the
            // matched-node branch.
            if (nodeName == "我的位置") {
                newNode.apply {
                    from = 3
                    nodeType = 3
                    isUserPokingPoint = false
                }
            }

            newNode
        }
    }

    private fun findNearestNode(
        roadName: String?,
        roadUid: String?,
        nodePoint: GeoPoint?,
        nodeList: ArrayList<RoutePlanNode>?
    ): RoutePlanNode? {
        // A non-empty uid equal to a node's uid returns that node at once, before any geometry is
        // checked. Otherwise the only candidates are nodes whose point approximately equals the
        // target, or whose point and the target are both invalid.
        if (nodeList.isNullOrEmpty()) return null

        var closest: RoutePlanNode? = null
        var bestScore = Long.MAX_VALUE
        val candidates = ArrayList<RoutePlanNode>()

        for (node in nodeList) {
            if (!roadUid.isNullOrEmpty() && roadUid == node.uid) {
                return node
            }

            val nodeGeo: GeoPoint = node?.geoPoint ?: GeoPoint()
            val targetGeo: GeoPoint = nodePoint ?: GeoPoint()

            val hasBothInvalidPoints: Boolean = ((!nodeGeo.isValid) && (!targetGeo.isValid))

            val isAlikePoint: Boolean = (roadName?.isNotEmpty() == true && (roadName == node?.name))
            var canMatch: Boolean = (hasBothInvalidPoints || targetGeo.approximate(nodeGeo))
            if (!canMatch) continue

            // 计算匹配分：名称匹配优先（负分），否则按距离平方
            var distanceScore = if (hasBothInvalidPoints) 0L else distanceSquared(nodeGeo, targetGeo)
            // A lower score wins. A name match scores Long.MIN_VALUE and beats any distance. A
            // both-invalid pair without a name match scores Long.MAX_VALUE, which never beats the
            // starting bestScore and is excluded from ties, so such a node is never returned.
            // Example: candidates at squared distances 100 and 25 with no name match return the
            // one at 25.
            val score = when {
                isAlikePoint -> Long.MIN_VALUE // 名称完全一致
                hasBothInvalidPoints -> Long.MAX_VALUE // 无位置信息时退化为仅按名称
                else -> distanceScore
            }

            // On equal scores the earlier node in the list stays first, and candidates[0] is what
            // gets returned.
            if (score < bestScore) {
                bestScore = score
                candidates.clear()
                candidates.add(node)
            } else if (score == bestScore && score != Long.MAX_VALUE) {
                // 记录同分候选
                candidates.add(node)
            }
        }

        if (candidates.isNotEmpty()) {
            return candidates[0]
        }

        return closest
    }

    // 获取 Bundle 中的 net_mode 参数（如果没有返回默认值 -1）
    private fun getNetMode(paramExtra: Bundle?): Int {
        // Reads "net_mode" from the extras, -1 when the bundle or key is absent; searchRoute puts
        // this into the request's netMode.
        return if (paramExtra?.containsKey("net_mode") == true) {
            paramExtra.getInt("net_mode", -1)
        } else {
            -1
        }
    }

    // 标记节点的类型、来源
    private fun markNodeType(node: RoutePlanNode?) {
        // Classifies by name first, then by point: the my-location name gives 3, a non-null valid
        // point gives 1, anything else gives 2. The same value is written to both from and
        // nodeType, and a null node is ignored.
        node?.let {
            // 计算节点类型
            val from = when {
                // 我的位置
                it.name == "我的位置" -> 3
                it.geoPoint != null && it.geoPoint.isValid -> {
                    it.from = 1
                    it.nodeType = 1
                    1
                }
                else -> 2
            }

            // 设置来源和类型
            it.from = from
            it.nodeType = from
        }
    }

    fun getLastRoutePlanParam(): RouteModel? {
        // Both the getter and the setter clone, so the stored previous parameters cannot be
        // changed through a reference a caller holds.
        return lastRoutePlanParam?.clone()
    }

    fun setLastRoutePlanParam(param: RouteModel?) {
        lastRoutePlanParam = param?.clone()
    }

    fun setSearchParam(param: RouteModel?) {
        synchronized(lock) {
            // Stores a clone so that later edits to the caller's object do not reach the cache.
            searchParam = param?.clone()
        }
    }

    // 目的地节点发生变化前的参数类型
    private var destChangeType: Int = 0

    // 获取目的地节点发生变化的类型
    fun getDestChangeType(): Int {
        // Holds the last destChangeType given to searchRoute while previous parameters existed; 0
        // until then.
        return destChangeType
    }

    // 更换目的地后的节点
    private var currentDest: RoutePlanNode? = null

    // 获取更换目的地后的节点
    fun getCurrentDestNode(): RoutePlanNode? {
        // Set from param.endNode in searchRoute whenever a destination change is processed.
        return currentDest
    }

    /**
     * Set to the previous end node only for destination change types other than 1 and 2, which
     * includes the 0 that most changeDestNode overloads pass.
     */
    private var previousDest: RoutePlanNode? = null

    fun getPreviousDestNode(): RoutePlanNode? {
        return previousDest
    }

    // 停车场uid
    private var parkUid: String? = null

    /**
     * Reset to null on every processed destination change and filled from the extras' "park_uid"
     * only for type 2.
     */
    fun getParkUid(): String? {
        return parkUid
    }

    // 终点
    private var originNode: RoutePlanNode? = null

    /**
     * Holds the end node in force before a destination change of type 1 or 2; other types leave it
     * unchanged.
     */
    fun getOriginNode(): RoutePlanNode? {
        return originNode
    }

    // 路线id
    private var routeId: String? = null

    /**
     * Copied from BNRoutePlaner.getRouteId() while a destination change is processed, before the
     * new calculation starts.
     */
    fun getRouteId(): String? {
        return routeId
    }

    /**
     * Notified only on destination changes; unlike interceptors, access to this list is not
     * synchronized.
     */
    private val listeners by lazy { ArrayList<RoutePlanListener>(4) }

    /**
     * Checked in insertion order by searchRoute; the first interceptor whose intercept returns
     * true stops the calculation. Access is synchronized on the list itself.
     */
    private val interceptors = ArrayList<RoutePlanInterceptor>()

    /**
     * 添加路线规划监听器
     * @param listener RoutePlanListener?
     */
    fun addListener(listener: RoutePlanListener?) {
        // Null is ignored and a listener already present is not added twice, so each listener gets
        // onBeforeSearch at most once per destination change.
        listener ?: return

        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 移除路线规划监听器
     * @param listener RoutePlanListener?
     */
    fun removeListener(listener: RoutePlanListener?) {
        listener ?: return
        listeners.remove(listener)
    }

    /**
     * 添加路线规划拦截器
     * @param interceptor RoutePlanInterceptor
     */
    fun addInterceptor(interceptor: RoutePlanInterceptor) {
        // Duplicates are ignored, so an interceptor is consulted once per request however often it
        // is added.
        synchronized(interceptors) {
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor)
            }
        }
    }

    /**
     * 移除路线规划拦截器
     * @param interceptor RoutePlanInterceptor
     */
    fun removeInterceptor(interceptor: RoutePlanInterceptor) {
        synchronized(interceptors) {
            interceptors.remove(interceptor)
        }
    }

    override fun getFuncName(): String {
        return "RGRoutePlanFunc"
    }

    /**
     * 添加途经点
     * @param geoPoint GeoPoint?
     * @param name String?
     * @param uid String?
     * @return Boolean
     */
    fun addViaNode(geoPoint: GeoPoint?, name: String?, uid: String?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> name = $name, uid = $uid, geoPoint = $geoPoint")
        }
        // Delegates with entry -1, which leaves the entry from getSearchParam unchanged, because
        // only positive entries are applied.
        return addViaNode(geoPoint, name, -1, uid)
    }

    /**
     * 添加途经点
     * @param geoPoint GeoPoint?
     * @param name String?
     * @param entry Int
     * @param uid String?
     * @return Boolean
     */
    fun addViaNode(geoPoint: GeoPoint?, name: String?, entry: Int, uid: String?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> name = $name, uid = $uid, geoPoint = $geoPoint, "
                    + "entry = $entry")
        }
        // Defaults are iconType 0, nodeType 1, from 1 and no extras.
        return addViaNode(geoPoint, name, entry, uid, 0, 1, 1, null)
    }

    /**
     * 添加途经点
     * @param geoPoint GeoPoint?
     * @param name String?
     * @param uid String?
     * @param iconType Int
     * @return Boolean
     */
    fun addViaNode(geoPoint: GeoPoint?, name: String?, uid: String?, iconType: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> name = $name, uid = $uid, geoPoint = $geoPoint, "
                    + "iconType = $iconType")
        }
        // Same defaults, except that the caller's iconType is used.
        return addViaNode(geoPoint, name, -1, uid, iconType, 1, 1, null)
    }

    /**
     * 添加途经点
     * @param geoPoint GeoPoint?
     * @param name String?
     * @param uid String?
     * @param iconType Int
     * @param nodeType Int
     * @param from Int
     * @return Boolean
     */
    fun addViaNode(
        geoPoint: GeoPoint?, name: String?, uid: String?, iconType: Int,
        nodeType: Int, from: Int
    ): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> name = $name, uid = $uid, geoPoint = $geoPoint, "
                    + "iconType = $iconType, nodeType = $nodeType, from = $from")
        }
        return addViaNode(geoPoint, name, -1, uid, iconType, nodeType, from, null)
    }

    /**
     * 添加途经点
     * @param geoPoint GeoPoint?
     * @param name String?
     * @param uid String?
     * @param iconType Int
     * @param bundle Bundle?
     * @return Boolean
     */
    fun addViaNode(
        geoPoint: GeoPoint?, name: String?, uid: String?, iconType: Int,
        bundle: Bundle?
    ): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> name = $name, uid = $uid, geoPoint = $geoPoint, "
                    + "iconType = $iconType, bundle = $bundle")
        }
        return addViaNode(geoPoint, name, -1, uid, iconType, 1, 1, bundle)
    }

    /**
     * Every addViaNode overload ends here. The new node is inserted at index 0, so it becomes the
     * first via node, ahead of those the engine reported. The extras are replaced by the given
     * bundle, which may be null. Returns false when no parameters could be built, the via limit is
     * hit, an interceptor vetoes, or calcRoute fails.
     */
    fun addViaNode(geoPoint: GeoPoint?, name: String?, entry: Int, uid: String?, iconType: Int,
                   nodeType: Int, from: Int, bundle: Bundle?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> name = $name, uid = $uid, geoPoint = $geoPoint, "
                    + "iconType = $iconType, nodeType = $nodeType, from = $from, entry = $entry, bundle = $bundle")
        }
        // 将参数封装到“ViaNode”
        val targetViaNode = RoutePlanNode(geoPoint, from, name, null)
        targetViaNode.nodeType = nodeType
        targetViaNode.iconType = iconType
        targetViaNode.uid = uid
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            param.insertViaNode(0, targetViaNode)
            if (entry > 0) {
                param.entry = entry
            }
            param.extraData = bundle
            // The calculation scene is set on the planner before searchRoute, which does not set
            // it itself.
            BNRoutePlaner.getInstance().setCalcRouteScene(1)
            result = searchRoute(param)
        }
        return result
    }

    /**
     * 更换目的地
     * @param name String?
     * @param geoPoint GeoPoint?
     * @param uid String?
     * @return Boolean
     */
    fun changeDestNode(name: String?, geoPoint: GeoPoint?, uid: String?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> name = $name, uid = $uid, point = $geoPoint")
        }
        // Uses entry 2; this reaches changeDestNode(destNode, entry, -1) and therefore
        // destChangeType 0.
        return changeDestNode(name, geoPoint, uid, 2)
    }

    /**
     * 更换目的地
     * @param name String?
     * @param geoPoint GeoPoint?
     * @param uid String?
     * @param entry Int
     * @return Boolean
     */
    fun changeDestNode(name: String?, geoPoint: GeoPoint?, uid: String?, entry: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> name = $name, uid = $uid, point = $geoPoint, "
                    + "entry = $entry")
        }
        // Only name, point and uid are set; changeDestNode later derives from and nodeType from
        // them through markNodeType.
        val destNode = RoutePlanNode()
        destNode.name = name
        destNode.geoPoint = geoPoint
        destNode.uid = uid
        return changeDestNode(destNode, entry, -1)
    }

    /**
     * 更换目的地
     * @param name String?
     * @param geoPoint GeoPoint?
     * @param uid String?
     * @param isDeleteViaNodes Boolean
     * @return Boolean
     */
    fun changeDestNode(name: String?, geoPoint: GeoPoint?, uid: String?, isDeleteViaNodes: Boolean): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> name = $name, uid = $uid, point = $geoPoint, "
                    + "isDeleteViaNodes = $isDeleteViaNodes")
        }
        val destNode = RoutePlanNode()
        destNode.name = name
        destNode.geoPoint = geoPoint
        destNode.uid = uid
        // Uses entry 2, no network mode, destChangeType 0 and no extras.
        return changeDestNode(destNode, 2, -1, 0, isDeleteViaNodes, null)
    }

    /**
     * Every changeDestNode overload ends here. The new end node is set on the parameters and,
     * before the calculation, on BNRoutePlaner and BNSettingManager. searchRoute then runs with
     * destChangeType; since the simpler overloads pass 0 and never -1, a destination change always
     * goes through searchRoute's destination-change handling.
     */
    fun changeDestNode(destNode: RoutePlanNode, entry: Int, networkMode: Int, destChangeType: Int,
                       isDeleteViaNodes: Boolean, extraData: Bundle?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> destNode = $destNode, entry = $entry, networkMode = $networkMode, "
                    + "destChangeType = $destChangeType, isDeleteViaNodes = $isDeleteViaNodes, "
                    + "extraData = $extraData")
        }
        markNodeType(destNode)
        var result = false

        val param: RouteModel? = getSearchParam()
        if (param != null) {
            if (entry > 0) {
                param.entry = entry
            }
            // Without this flag the engine-synced via list from getSearchParam is kept under the
            // new destination.
            if (isDeleteViaNodes) {
                param.viaNodeList = ArrayList()
            }
            param.endNode = destNode
            // The force-clear flag is always false, whether the extras came from the caller or are
            // new.
            param.extraData = extraData ?: Bundle()
            param.extraData!!.putBoolean("force_clear_last_route_plan_node", false)
            // -1 means no network mode; any other value is stored as "net_mode" and later read by
            // getNetMode into the request.
            if (networkMode != -1) {
                param.extraData!!.putInt("net_mode", networkMode)
            }

            BNRoutePlaner.getInstance().endNode = param!!.endNode
            BNSettingManager.setEndNode(param!!.endNode)
            LogUtil.e(TAG, "setEndNodeToCalcRoute endNode " + BNRoutePlaner.getInstance().endNode)
            // The planner's current net mode picks the pair written: when it is 4 it stays 4 with
            // scene 2, and any other mode is replaced by 1 with scene 0.
            if (BNRoutePlaner.getInstance().getNetMode() != 4) {
                BNRoutePlaner.getInstance().setNetMode(1)
                BNRoutePlaner.getInstance().setCalcRouteScene(0)
            } else {
                BNRoutePlaner.getInstance().setNetMode(4)
                BNRoutePlaner.getInstance().setCalcRouteScene(2)
            }
            result = searchRoute(param, destChangeType)
        }

        return result
    }

    /**
     * 路线规划
     * @param param RouteModel
     * @param destChangeType Int
     */
    fun searchRoute(param: RouteModel, destChangeType: Int = -1): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "searchRoute --> destChangeType = $destChangeType")
            LogModule.PRO_NAV.e(TAG, "searchRoute --> param = $param")
            LogModule.PRO_NAV.printCallStack("pro nav searchRoute")
        }

        // 在路线规划前检查途经点数量
        if (NaviSwitches.isNewRoutePlanMode()) {
            // The via limit is checked before any state changes, so a rejected request leaves the
            // cache, the previous parameters and the listeners untouched. The new mode rejects
            // only counts above the maximum; the other mode rejects counts equal to or above the
            // setting. Example: with a limit of 3, three via nodes pass in the new mode but are
            // rejected in the other.
            val maxViaCount = RouteGuideUtils.getMaxViaCount()
            if ((param.viaNodeList?.size ?: 0) > maxViaCount) {
                TipTool.onCreateToastDialog(logicContext?.context, "途经点最多可添加${maxViaCount}个")
                return false
            }
        } else {
            if ((param.viaNodeList?.size ?: 0) >=
                BNSettingManager.getViaPointCount()) {
                if (LogModule.LOGGABLE) {
                    LogModule.OPEN_SDK.printLog(TAG, "searchRoute --> ${BNSettingManager.getViaPointCount()}")
                }
                TipTool.onCreateToastDialog(logicContext?.context, "途经点添加超过最大限制")
                return false
            }
        }

        // The current engine-synced parameters become the previous ones before param replaces the
        // cache, so getLastRoutePlanParam reflects the route in force just before this request.
        // The call also rebuilds the cache if it was empty.
        val lastRoutePlanParam = getSearchParam()
        setLastRoutePlanParam(lastRoutePlanParam)

        setSearchParam(param)

        // 目的地发生变化时回调给外部
        if (destChangeType != -1) {
            // destChangeType -1, the default used by via-node edits and refreshes, skips this
            // block. Listeners therefore fire only for destination changes, and only when previous
            // parameters exist.
            getLastRoutePlanParam()?.let {
                this.destChangeType = destChangeType
                routeId = BNRoutePlaner.getInstance().getRouteId()
                parkUid = null
                when (destChangeType) {
                    1 -> {
                        originNode = it.endNode
                    }

                    2 -> {
                        originNode = it.endNode
                        param.extraData?.let {
                            parkUid = it.getString("park_uid", null)
                        }
                    }

                    else -> {
                        // 其他更换目的地方式
                        RouteGuideManager.getInstance().getRouteCallbacks().setOnStart(null)
                        RouteGuideManager.getInstance().getRouteCallbacks().setOnEnd(null)

                        previousDest = it.endNode
                    }
                }
                currentDest = param.endNode
                // dest_change_type is put into param's extras after setSearchParam has already
                // stored its clone; it still reaches the engine because the request extras are
                // copied from param below.
                if (param.extraData == null) {
                    param.extraData = Bundle()
                }
                param!!.extraData!!.putInt(
                    "dest_change_type",
                    destChangeType
                )

                listeners.forEach {
                    it.onBeforeSearch()
                }
            }
        }
        val routePlanModel = (ModelFactory.getInstance()
            .`get`("RoutePlanModel") as RoutePlanModel)
        val endNode = param.endNode
        val oldParam = getLastRoutePlanParam()
        val oldEndNode = oldParam?.endNode
        // When the end node differs from the previous one in uid, latitude, longitude or mName,
        // the stored permit ids are cleared, so "permit_info_id" is sent only while the
        // destination is unchanged. If either end node is null, nothing is cleared.
        if (oldEndNode != null && endNode != null &&
                (oldEndNode.uid != endNode.uid
                        || oldEndNode.getLatitudeE6() != endNode.getLatitudeE6()
                        || oldEndNode.getLongitudeE6() != endNode.getLongitudeE6()
                        || oldEndNode.mName != endNode.mName)) {
            routePlanModel.permitInfoIds = null
        }
        val routePlanRequest = RoutePlanRequest()
        routePlanRequest.startNode = param.startNode
        routePlanRequest.endNode = param.endNode
        routePlanRequest.viaNodeList = param.viaNodeList
        routePlanRequest.calcMode = param.calcMode
        routePlanRequest.searchMode = param.searchMode
        routePlanRequest.entry = param.entry
        routePlanRequest.sourceType = 0
        routePlanRequest.rpIntent = getRpIntent(param.extraData)
        routePlanRequest.netMode = getNetMode(param.extraData)
        routePlanRequest.parkUid = null
        // A new Bundle receives all of param's extras, so the keys added next and the adjuster's
        // edits do not land in param.extraData. Vehicle type and sub type are read from
        // VehicleManager at this moment, and the in-navigation flag is always true.
        val copyOfExtraData = Bundle()
        val originalExtraData = param.extraData
        if (originalExtraData != null) {
            copyOfExtraData.putAll(originalExtraData)
        }
        copyOfExtraData.putBoolean(
            "force_clear_last_route_plan_node",
            false
        )
        copyOfExtraData.putInt(
            "calc_route_vehicle_type",
            VehicleManager.getInstance().getVehicleType()
        )
        copyOfExtraData.putInt(
            "calc_route_sub_vehicle_type",
            VehicleManager.getInstance().getSubVehicleType()
        )
        copyOfExtraData.putBoolean(
            "calc_route_in_navi",
            true
        )
        val permitInfoIds = routePlanModel.permitInfoIds
        if (permitInfoIds != null) {
            copyOfExtraData.putString("permit_info_id", permitInfoIds)
        }
        routePlanRequest.extras = copyOfExtraData
        // The via-route adjuster, when the navi center provides one, may rewrite the extras and
        // the entry. With no navi center or no adjuster, the entry becomes 2 whatever param.entry
        // was.
        val adjuster = RouteGuideManager.getInstance().getNaviCenter()
            ?.getViaRouteAdjuster()
        if (adjuster != null) {
            adjuster.adjustParams(routePlanRequest.extras, routePlanRequest.entry)
        }
        routePlanRequest.entry = adjuster?.adjustEntry(routePlanRequest.entry)
            ?: 2

        // Interceptors see the finished request and can veto it; a veto returns false after the
        // cache and the previous parameters have already been replaced.
        synchronized(interceptors) {
            interceptors.forEach {
                if (it.intercept(routePlanRequest)) {
                    return false
                }
            }
        }

        // The result of calcRoute is the result of the whole edit.
        return BNRoutePlaner.getInstance().calcRoute(routePlanRequest, true)
    }

    /**
     * 刷新路线
     * @return Boolean
     */
    fun refreshRoute(): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "refreshRoute")
        }
        // Uses entry 2.
        return refreshRoute(2)
    }

    /**
     * @return Boolean
     */
    fun deleteAllViaNode(): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "deleteAllViaNode")
        }
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            // Empties the via list and recalculates with scene 3, the same scene deleteViaNode
            // uses for a single node.
            param.viaNodeList = ArrayList()
            BNRoutePlaner.getInstance().setCalcRouteScene(3)
            result = searchRoute(param)
        }
        return result
    }

    /**
     * 更换目的地
     * @param destNode RoutePlanNode
     * @return Boolean
     */
    fun changeDestNode(destNode: RoutePlanNode): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> destNode = $destNode")
        }
        // Entry 2 and network mode -1, which lead to destChangeType 0.
        val entry: Int = 2
        val nm = -1
        return changeDestNode(destNode, entry, nm)
    }

    /**
     * 路线规划
     * @return Boolean
     */
    fun refreshRoute(entry: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "refreshRoute --> entry = $entry")
        }
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            // The entry is always overwritten here, with no positive-value check.
            param.entry = entry
            // 更新UI
            RouteGuideManager.getInstance().updateRouteView()
            BNRoutePlaner.getInstance().setCalcRouteScene(1)
            // The searchRoute result is ignored: this returns true whenever parameters could be
            // built, even if the request was rejected or vetoed.
            searchRoute(param)
            // Reads the selected route index and sets the same value back on the route selector.
            val routeIndex = RouteGuideManager.getInstance().getRouteSelector().getSelectedIndex()
            RouteGuideManager.getInstance().getRouteSelector().setSelectedIndex(routeIndex)
            result = true
        }
        return result
    }

    /**
     * 失败重试
     * @param isEntryIndoorPark 是否是室内停车场
     * @return Boolean
     */
    fun refreshRouteWhenFail(isEntryIndoorPark: Boolean): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "refreshRouteWhenFail --> isIndoorPark = $isEntryIndoorPark")
        }
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            // The indoor-park retry forces entry 57 and net_mode 1; getNetMode then reads 1 from
            // the copied extras.
            if (isEntryIndoorPark) {
                param.entry = 57
                param.extraData!!.putInt(
                    "net_mode",
                    1
                )
            }
            // 更新UI
            RouteGuideManager.getInstance().updateRouteView()
            BNRoutePlaner.getInstance().setCalcRouteScene(1)
            // As in refreshRoute, the searchRoute result is ignored and true is returned whenever
            // parameters exist.
            searchRoute(param)
            result = true
        }
        return result
    }

    /**
     * 删除途经点
     * @param viaNode RoutePlanNode
     * @return Boolean
     */
    fun deleteViaNode(viaNode: RoutePlanNode): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "deleteViaNode --> viaNode = $viaNode")
        }
        // Uses entry 2.
        return deleteViaNode(viaNode, 2)
    }

    /**
     * 删除途经点
     * @param viaNode RoutePlanNode
     * @param entry Int
     * @return Boolean
     */
    fun deleteViaNode(viaNode: RoutePlanNode, entry: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "deleteViaNode --> viaNode = $viaNode, entry = $entry")
        }
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            // The caller's node is matched against the engine-synced via list by uid, then by name
            // or nearest point, so it need not be the same object; the matched instance is the one
            // removed. If nothing matches or the removal fails, no calculation starts and false is
            // returned.
            val nearestNode = findNearestNode(
                viaNode.name,
                viaNode.uid,
                viaNode.geoPoint,
                param.viaNodeList
            )
            if (nearestNode != null) {
                val viaPointList = param.viaNodeList
                if (viaPointList?.remove(nearestNode) == true) {
                    if (entry > 0) {
                        param.entry = entry
                    }
                    BNRoutePlaner.getInstance().setCalcRouteScene(3)
                    result = searchRoute(param)
                }
            }
        }
        return result
    }

    /**
     * 修改途经点
     * @param oldViaNode RoutePlanNode
     * @param newViaNode RoutePlanNode
     * @param entry Int
     * @return Boolean
     */
    fun modifyViaNode(
        oldViaNode: RoutePlanNode, newViaNode: RoutePlanNode,
        entry: Int
    ): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "modifyViaNode --> oldVia = $oldViaNode, newVia = $newViaNode, entry = "
                    + entry)
        }
        markNodeType(newViaNode)
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            if (entry > 0) {
                param.entry = entry
            }
            val viaPointList = param.viaNodeList
            if (viaPointList != null) {
                // indexOf relies on RoutePlanNode equality. When the old node is not found, the
                // list stays as it was, but the route is still recalculated with the new entry.
                val index = viaPointList.indexOf(oldViaNode)
                if (index >= 0) {
                    // The new node goes in at the old node's index, which pushes the old one to
                    // index+1, and the old one is then removed, so the new node takes its place.
                    // Example: replacing B in [A, B, C] with X gives [A, X, B, C], then [A, X, C].
                    viaPointList.add(index, newViaNode)
                    viaPointList.remove(oldViaNode)
                }
                BNRoutePlaner.getInstance().setCalcRouteScene(2)
                result = searchRoute(param)
            }
        }
        return result
    }

    fun changeDestNode(destNode: RoutePlanNode, entry: Int, networkMode: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> destNode = $destNode, entry = $entry, "
                    + "networkMode = $networkMode")
        }
        // Uses destChangeType 0, keeps via nodes and passes no extra bundle.
        return changeDestNode(destNode, entry, networkMode, 0)
    }

    fun changeDestNode(destNode: RoutePlanNode, entry: Int, networkMode: Int, destChangeType: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> destNode = $destNode, entry = $entry, "
                    + "networkMode = $networkMode, destChangeType = $destChangeType")
        }
        return changeDestNode(destNode, entry, networkMode, destChangeType, false, null)
    }

    fun changeDestNode(destNode: RoutePlanNode, destChangeType: Int, extraData: Bundle?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "changeDestNode --> destNode = $destNode, destChangeType = $destChangeType, "
                    + "extraData = $extraData")
        }
        // Uses entry 2 and no network mode, with the caller's destChangeType and extras.
        return changeDestNode(destNode, 2, -1, destChangeType, false, extraData)
    }

    /**
     * 添加途经点
     * @param viaNodeList ArrayList<RoutePlanNode>
     * @return Boolean
     */
    fun addViaNodeList(
        viaNodeList: ArrayList<RoutePlanNode>
    ): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "addViaNode --> viaNodeList = $viaNodeList")
        }
        // Each node is classified before insertion, which overwrites any from or nodeType the
        // caller had set.
        viaNodeList.forEach {
            markNodeType(it)
        }
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            val originViaNodeList = param.viaNodeList ?: ArrayList()
            // The whole list is prepended in its given order. Example: existing [A, B] plus [X, Y]
            // gives [X, Y, A, B].
            originViaNodeList.addAll(0, viaNodeList)
            param.viaNodeList = originViaNodeList
            BNRoutePlaner.getInstance().setCalcRouteScene(1)
            result = searchRoute(param)
        }
        return result
    }

    /**
     * 批量删除途经点
     *
     * @param nodeList 途经点信息列表
     * @return true：路线规划发起成功  false：路线规划发起失败
     */
    fun deleteViaNodeByIndex(nodeList: MutableList<String?>?): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "deleteViaNodeByIndex --> nodeList = $nodeList")
        }
        // nodeList holds 1-based via positions as strings; a null list returns false without
        // starting a calculation.
        if (nodeList == null) {
            return false
        }
        var result = false
        val param: RouteModel? = getSearchParam()
        if (param != null) {
            val viaPointList = param.viaNodeList
            if (viaPointList != null) {
                // When as many positions are given as there are via nodes, the list is cleared
                // without looking at the values.
                if (nodeList.size == viaPointList.size) {
                    viaPointList.clear()
                } else {
                    // Positions are taken from the end of nodeList backwards, so for an ascending
                    // list the higher positions go first and the lower ones do not shift. Null
                    // entries become 0 and, like any out-of-range position, are skipped. A string
                    // that is not an integer makes toInt throw NumberFormatException. Example:
                    // vias [A, B, C, D] with ["1", "3"] remove C, then A, leaving [B, D].
                    for (i in nodeList.indices.reversed()) {
                        val num = nodeList[i]?.toInt() ?: 0
                        if (num - 1 < 0 || num - 1 >= viaPointList.size) {
                            continue
                        }
                        viaPointList.removeAt(num - 1)
                    }
                }
                // The route is recalculated even when no position was in range and the list is
                // unchanged.
                BNRoutePlaner.getInstance().setCalcRouteScene(3)
                result = searchRoute(param)
            }
        }
        return result
    }

    /**
     * 路线规划监听器
     */
    interface RoutePlanListener {
        // 路线规划开始前
        fun onBeforeSearch()
    }
}
