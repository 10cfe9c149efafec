package com.baidu.navisdk.pronavi.logic.func.multimap.params

import android.content.res.Configuration

import com.baidu.navisdk.pronavi.logic.func.multimap.enums.MapState

/**
 * 切换时需要携带的参数
 * @param state 模式
 * @param d3Map 3D图参数
 * @param orientation 横竖屏
 * @param anim 动画参数
 * @param container 二维容器参数
 */
data class SwitchParams(
    val state: MapState,
    val d3Map: D3MapParams? = null,
    val orientation: Int = Configuration.ORIENTATION_PORTRAIT,
    val anim: AnimParams? = null,
    val container: ContainerParams? = null,
) {
    /**
     * 是否有动画
     */
    fun hasAnim(): Boolean {
        // An animation with a time of zero or less counts as no animation, even when its list of
        // animators is not empty.
        return anim != null && anim.time > 0
    }
}
