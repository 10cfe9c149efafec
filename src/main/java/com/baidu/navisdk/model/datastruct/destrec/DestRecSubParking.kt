/*
 * Sub-parking record holding a name, total spaces, remaining spaces and a status. A parser fills
 * it from a protobuf SubParkingInfo, and instances compare by value over all four fields. Unlike
 * the other parsers beside it, parse never returns null: a null message gives an instance with an
 * empty name and zero counts and status.
 */
package com.baidu.navisdk.model.datastruct.destrec

import com.baidu.entity.pb.SubParkingInfo

/**
 * 目的地推荐-子停车场
 */
class DestRecSubParking {
    // 子停车点名称
    private var name: String = ""

    // 子停车点总车位数
    private var parkTotal: Int = 0

    // 子停车点剩余车位数
    private var parkLeft: Int = 0

    // 剩余车位状态
    private var status: Int = 0

    fun setName(name: String) {
        this.name = name
    }

    fun setParkTotal(parkTotal: Int) {
        this.parkTotal = parkTotal
    }

    fun setParkLeft(parkLeft: Int) {
        this.parkLeft = parkLeft
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DestRecSubParking) return false

        if (name != other.name) return false
        if (parkTotal != other.parkTotal) return false
        if (parkLeft != other.parkLeft) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Fields are folded with multiplier 31; a name hash h, total 10, left 3 and status 1 give
        // ((h * 31 + 10) * 31 + 3) * 31 + 1.
        result = 31 * result + parkTotal
        result = 31 * result + parkLeft
        result = 31 * result + status
        return result
    }

    companion object SubParkingParser {
        fun parse(subParkingInfo: SubParkingInfo?): DestRecSubParking {
            return DestRecSubParking().apply {
                subParkingInfo?.let { info ->
                    name = info.name.toStringUtf8()
                    parkTotal = info.parkTotal
                    parkLeft = info.parkLeft
                    status = info.status
                }
            }
        }
    }


}
