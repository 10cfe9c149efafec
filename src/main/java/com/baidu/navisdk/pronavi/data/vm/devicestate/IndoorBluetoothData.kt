/*
 * Holds the display state for the Bluetooth indicator. Equality and hashing cover all five
 * properties, so two instances with the same values compare equal and produce the same hash.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate

/**
 * 蓝牙连接状态数据
 */
class IndoorBluetoothData(
        var showBluetooth : Boolean,
        var signalText : String,
        var signalTextColor : Int,
        //图标
        val icon : Int = 0,
        //图标链接
        var iconUrl: String? = null,
) {

    /**
     * Every property is compared by value, iconUrl included, and two null iconUrls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndoorBluetoothData) return false

        if (showBluetooth != other.showBluetooth) return false
        if(signalText != other.signalText) return false
        if (signalTextColor != other.signalTextColor) return false
        if (icon != other.icon) return false
        if (iconUrl != other.iconUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 1 or 0 from showBluetooth, then folds in each field with multiplier
        // 31; a null iconUrl adds 0. Because most fields are var, changing one after storing the
        // object in a hash-based collection changes its hash.
        var result = if (showBluetooth) 1 else 0
        result = 31 * result + signalText.hashCode()
        result = 31 * result + signalTextColor
        result = 31 * result + icon
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The flag is printed under the name isShowBluetooth.
        return "RGBluetoothShowData(isShowBluetooth=$showBluetooth, signalText=$signalText, signalTextColor=$signalTextColor, icon=$icon, iconUrl=$iconUrl)"
    }
}
