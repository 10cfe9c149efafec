/*
 * Store of lazily created live data for guide tip bars: Bluetooth tip state, yellow tip content,
 * enabled, visible and shown flags, task status and task type. Only `enabledLiveData` starts with
 * a value (false); the others start empty.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipData

/**
 * 提示条显示相关数据
 */
class GuideTipDataModel : BaseStore() {

    /**
     * 蓝牙设备连接提示条显示Model
     */
    data class RGBlueToothTipM(var isShowTip: Boolean, var type: Int)

    /**
     * 蓝牙连接提示条
     */
    val blueToothTipLiveData by lazy { MainThreadLiveData<RGBlueToothTipM>() }

    /**
     * 黄条提示数据
     */
    val yellowTipLiveData by lazy { MainThreadLiveData<YellowTipData>() }

    /**
     * 是否可用
     */
    val enabledLiveData by lazy { MainThreadLiveData(false) }

    /**
     * 可见标记
     */
    val visibleFlagLiveData by lazy { MainThreadLiveData<Boolean>() }

    /**
     * 是否View show
     */
    val showFlagLiveData by lazy { MainThreadLiveData<Boolean>() }

    /**
     * 当前最新的任务状态
     */
    val statusLiveData by lazy { MainThreadLiveData<Int>() }

    /**
     * 当前新的任务类型
     */
    val typeLiveData by lazy { MainThreadLiveData<Int>() }

    fun getType(): Int {
        // Returns 0 until a type has been set.
        return typeLiveData.value ?: 0
    }
}
