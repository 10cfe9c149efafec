/*
 * Bundles three parking-recommendation start flags with an optional destination recommendation
 * list, and exposes the parking space of the list's first item.
 */
package com.baidu.navisdk.pronavi.logic.service.parkrec

import com.baidu.navisdk.model.datastruct.destrec.DestRecList
import com.baidu.navisdk.model.datastruct.destrec.DestRecParkingSpace

data class DestRecDrivingDataWrapper(
        val startParkRec: Boolean,
        val startParkSpaceRecOrNav: Boolean,
        val startParkSpaceNav: Boolean,
        val destRecDrivingData: DestRecList?
) {
        val firstNode: DestRecParkingSpace?
                get() {

                        // Null when the list is null, its item list is null or the item list is
                        // empty; only index 0 is read.
                        return destRecDrivingData?.itemList?.takeIf { it.isNotEmpty() }?.run {
                                get(0).parkingSpace
                        }
                }
}
