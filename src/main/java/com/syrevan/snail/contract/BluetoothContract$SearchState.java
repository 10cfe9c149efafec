package com.syrevan.snail.contract;

/**
 * Bluetooth adapter and discovery states reported to the UI.
 */
public enum BluetoothContract$SearchState {
    ERROR,          // 出错
    OFF,            // 蓝牙未开启
    TURNING_ON,     // 开启中
    ON,             // 已开启
    SEARCH_START,   // 开始搜索
    SEARCHING,      // 搜索中
    SEARCH_CANClE,  // 搜索已取消
    TURNING_OFF,    // 关闭中
}
