/*
 * Holds one snapshot of the charge-station panel data: the recommended highway station groups, the
 * raw station list, the panel type, and the nearest station's name and distance. copyFrom lets the
 * store refill one reused instance instead of creating a new one.
 */
package com.baidu.navisdk.pronavi.newenergy.logic.data

import com.baidu.navisdk.model.datastruct.chargestation.ChargeStation
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup

class ChargeStationInfo {
    var uid: String? = null

    // 推荐到达的高速充电站列表
    var destRecBoardDataList: List<DestRecGroup> = emptyList()

    // 充电站列表
    var chargeStationList: List<ChargeStation> = emptyList()

    // 面板类型
    // 0 默认样式
    // 1 新增点下高使用距离
    // -1 隐藏
    var type: Int = 0

    // 当前查找到的最近充电站名称
    var name: String? = null

    // 推荐的高速充电站距离
    var distance: Int = 0

    // 沿途充电站总数
    var totalChargeStationOnWay: Int = 0

    var isShowDownHighDist = false
    /**
     * Copies every field. The two lists are assigned by reference, so the target shares them with
     * the source rather than holding copies.
     */
    fun copyFrom(source: ChargeStationInfo) {
        uid = source.uid
        type = source.type
        name = source.name
        distance = source.distance
        totalChargeStationOnWay = source.totalChargeStationOnWay
        isShowDownHighDist = source.isShowDownHighDist
        destRecBoardDataList = source.destRecBoardDataList
        chargeStationList = source.chargeStationList
    }

    /**
     * Leaves out both lists and the companion, so log lines stay short.
     */
    override fun toString(): String {
        return "$uid, type=$type, name=$name, distance=$distance, totalChargeStationOnWay=$totalChargeStationOnWay, isShowDownHighDist=$isShowDownHighDist)"
    }

    companion object
}
