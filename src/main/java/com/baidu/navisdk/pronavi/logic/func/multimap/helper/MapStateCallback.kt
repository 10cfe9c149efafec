/*
 * Defines the lifecycle and map-switch callbacks that the switching logic calls on a map engine.
 * Every member except setHdMapInteractive has an empty default body. An implementation therefore
 * overrides only the phases it reacts to.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap.helper

import android.os.Bundle
import android.view.ViewGroup
import com.baidu.navisdk.pronavi.logic.func.multimap.enums.MapState
import com.baidu.navisdk.pronavi.logic.func.multimap.params.ContainerParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.SwitchParams

/**
 * 不同地图引擎调用的生命周期和状态切换回调通知
 */
internal interface MapStateCallback {


    fun onResume() {
    }

    fun onPause() {
    }

    /**
     * The orientation is passed along with the destroy call; HdMapHelper ignores it and releases
     * the map in every case.
     */
    fun onDestroy(orientation: Int) {
    }

    /**
     * 隐藏二维地图
     */
    fun setHdMapHidden(isHidden: Boolean) {
    }

    /**
     * This is the only member with no default body, so every implementation must define how
     * interactivity is applied.
     */
    fun setHdMapInteractive(interactive: Boolean)

    /**
     * 创建和恢复地图实例
     * [orientation] 当前横竖屏状态
     * [mapViewContainer] 用来添加地图实例的容器布局
     */
    fun createAndAddHdMap(orientation: Int, mapViewContainer: ViewGroup, container: ContainerParams) {
    }

    /**
     * 地图状态开始切换时，更新地图上实例的相关几何UI尺寸
     */
    fun onMapStateChanging(orientation: Int, mapState: MapState, params: ContainerParams?) {
    }

    /**
     * 状态切换完成回调
     */
    fun onMapStateChanged(orientation: Int, mapState: MapState, params: ContainerParams?, view: Bundle?) {
    }

    /**
     * 开启地图状态切换任务前回调
     */
    fun onMapChangeStart(params: SwitchParams) {
    }

    /**
     * 完成地图状态切换任务时回调
     */
    fun onMapShow(params: SwitchParams) {
    }

    /**
     * 切换子线程任务执行前的准备地图状态(如：状态切换前隐藏地图)
     */
    fun onMapPrepareShow(params: SwitchParams) {
    }

    /**
     * 操作整个状态切换任务结束时
     */
    fun onMapEnd(params: SwitchParams) {
    }

    /**
     * 地图开启隐藏任务前
     */
    fun onMapHideStart(params: SwitchParams) {
    }

    /**
     * 地图隐藏任务完成后
     */
    fun onMapHideEnd(params: SwitchParams) {
    }

}
