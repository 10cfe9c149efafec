/*
 * Holds one parking-lot entry's display data; only isChecked can be reassigned, and it starts
 * false.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.smartparkinglot

import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData

/**
 * isChecked is part of equals and hashCode, so toggling it changes equality; the contents of the
 * ArrayList fields also stay mutable.
 */
data class ParkingLotItemInfo(
    // 标题
    val title: String?,
    // 高亮文本
    val highlightText: String?,
    // 高亮文本类型
    val highlightType: Int,
    val elementDataList: ArrayList<DestRecElementData>,
    val elementDataList2: ArrayList<DestRecElementData>,
    val elementDataList3: ArrayList<DestRecElementData>,
    val elementDataList4: ArrayList<DestRecElementData>,
    // 按钮文本
    val buttonText: String?,
    // 是否被选中
    var isChecked: Boolean = false
)
