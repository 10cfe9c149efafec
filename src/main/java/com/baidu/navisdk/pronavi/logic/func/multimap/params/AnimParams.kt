package com.baidu.navisdk.pronavi.logic.func.multimap.params

import android.animation.Animator

import com.baidu.navisdk.pronavi.logic.func.multimap.interfaces.MapParamsListener

/**
 * 切换动画中传递的参数
 * @param time 动画时长
 * @param list 动画
 * @param listener 动画监听
 */
data class AnimParams(
    val time: Int = 0,
    val list: ArrayList<Animator> = arrayListOf(),
    val listener: MapParamsListener? = null,
)
