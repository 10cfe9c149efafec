package com.baidu.navisdk.pronavi.logic.func.multimap.params

import android.view.ViewGroup

/**
 * 变化容器进行动画需要的参数
 * @param secondMapViewContainer 容器
 * @param height 容器高度
 * @param width 容器宽度
 * @param viewAnimHeight 动画高度
 * @param radiusParams 页面圆角
 */
data class ContainerParams(
    val secondMapViewContainer: ViewGroup,
    val height: Int,
    val width: Int,
    val viewAnimHeight: Int,
    val radiusParams: D2MapRadiusParams
)
