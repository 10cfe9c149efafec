/*
 * Builds a parking-lot record from a protobuf RecParkingSpace and decodes name, uid and bid as
 * UTF-8. It keeps the coordinate in two forms: a Point built from the raw x and y, and a GeoPoint
 * converted from that Point by CoordinateUtils. The extra field is not read from the message; the
 * caller of parse supplies it.
 */
package com.baidu.navisdk.model.datastruct.destrec

import com.baidu.entity.pb.RecParkingSpace
import com.baidu.navisdk.util.common.CoordinateUtils
import com.baidu.nplatform.comapi.basestruct.GeoPoint
import com.baidu.nplatform.comapi.basestruct.Point

/**
 * 目的地推荐-停车场
 */
class DestRecParkingSpace {
    //停车场名称
    var name: String? = null
    //停车场uid
    var uid: String? = null
    //停车场bid
    var bid: String? = null
    //停车场坐标（Point类型）
    var point:Point ?= null
    //停车场坐标（GeoPoint类型）
    var geoPoint: GeoPoint? = null
    //拓展字段
    var extra:String ?= null

    override fun toString(): String {
        // extra is not included in this string.
        return "DestRecParkingSpace(name=$name, uid=$uid, bid=$bid, point=$point, geoPoint=$geoPoint)"
    }

    companion object ParkingSpaceParser {
        /**
         * 解析停车场数据
         * @param parkingSpace 停车场数据
         * @param extra 拓展字段
         */
        fun parse(parkingSpace: RecParkingSpace?, extra: String?): DestRecParkingSpace? {
            parkingSpace ?: return null
            return DestRecParkingSpace().apply {
                name = parkingSpace.name?.toStringUtf8()
                uid = parkingSpace.uid?.toStringUtf8()
                bid = parkingSpace.bid?.toStringUtf8()
                // A Point is created for every parsed record, and geoPoint on the next line is
                // converted from it, so this assignment must come first.
                point = Point(parkingSpace.x, parkingSpace.y)
                geoPoint = CoordinateUtils.toGeoPoint(point)
                this.extra = extra
            }
        }
    }
}
