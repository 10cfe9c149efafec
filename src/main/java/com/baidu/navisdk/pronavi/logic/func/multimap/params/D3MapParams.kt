package com.baidu.navisdk.pronavi.logic.func.multimap.params

import android.os.Bundle

import com.baidu.navisdk.pronavi.logic.func.multimap.enums.D3MapType

/**
 * 3D图传递的参数
 */
data class D3MapParams(
    val d3MapType: D3MapType = D3MapType.LANE,
    val data: Bundle? = null,
)
