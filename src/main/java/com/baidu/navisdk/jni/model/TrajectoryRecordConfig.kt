package com.baidu.navisdk.jni.model

/**
 * 轨迹记录配置信息
 */
data class TrajectoryRecordConfig(
    /**
     * 唯一id
     */
    val uuid: String,
    /**
     * 用户id
     */
    val userId: String,
    /**
     * 起点label
     */
    val startPointName: String,
    /**
     * 轨迹来源
     */
    val fromType: Int,
    /**
     * 是否开启节能事件采集
     */
    val enableEnergyPromoteEvent: Boolean = false,
    /**
     * 额外信息
     * json格式
     */
    val extraJson: String = "",
    /**
     * 是否云控
     */
    val isCarRecodingFromCloud: Boolean = false

)
