/*
 * Pairs an in-area flag with panel data, and prints them under the name RGSmartTrafficModel.
 */
package com.baidu.navisdk.ui.routeguide.ace

// 基础数据结构
data class SmartTrafficModel(
    val isInArea: Boolean,
    val panelData: AcePanelModel
) {
    override fun toString(): String {
        return "RGSmartTrafficModel(isInArea=$isInArea, panelData=$panelData)"
    }
}
