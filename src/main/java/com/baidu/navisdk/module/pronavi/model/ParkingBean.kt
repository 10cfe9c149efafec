package com.baidu.navisdk.module.pronavi.model

import com.baidu.nplatform.comapi.basestruct.MapPoint

/**
 * @param name     停车场名称
 * @param point    停车场的坐标点
 * @param distance 距离
 */
data class ParkingBean (
    private val name: String, private val point: MapPoint, private val distance: Int
) {
    /**
     * The text reads "BNParkingBean", not the class name.
     */
    override fun toString(): String {
        return "BNParkingBean(name=$name, point=$point, distance=$distance)"
    }
}
