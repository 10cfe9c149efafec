package com.baidu.navisdk.pronavi.logic.func.multimap.params

/**
 * 圆角
 * @param portRadius 竖屏圆角值
 * @param landPortRadius 横屏圆角值
 */
data class D2MapRadiusParams(
    val portRadius: Int,
    val landPortRadius: Int = 0
)
