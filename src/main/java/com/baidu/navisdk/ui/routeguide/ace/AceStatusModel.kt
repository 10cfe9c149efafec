/*
 * Holds three mutable status flags, all false by default, and prints them under the name
 * RGACEStatusModel.
 */
package com.baidu.navisdk.ui.routeguide.ace

/**
 * 告诉外部当前ACE的状态
 * */
data class AceStatusModel(var isInArea: Boolean = false, var isInGreen: Boolean = false, var isHideView: Boolean = false) {
    override fun toString(): String {
        return "RGACEStatusModel(isInArea=$isInArea, isInGreen=$isInGreen, isHideView=$isHideView)"
    }
}
