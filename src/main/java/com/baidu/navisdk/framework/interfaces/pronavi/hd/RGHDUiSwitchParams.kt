/*
 * Holds the UI switch state for one navigation type and answers height and visibility queries from
 * it. The public methods return a fixed answer while uiState is 0 or -1 and otherwise call
 * protected open hooks that subclasses can override. The init block fills in an empty name from
 * uiSwitchNaviType.
 */
package com.baidu.navisdk.framework.interfaces.pronavi.hd

import android.text.TextUtils

open class RGHDUiSwitchParams(@JvmField var uiSwitchNaviType: Int = 0, name: String = "") {
    private var name: String

    @JvmField
    var uiState: Int = 0
    @JvmField
    var portraitMultiMapViewHeight: Int = 0
    @JvmField
    var landMultiMapViewHeight: Int = 0
    @JvmField
    var portraitMapFlag: Int = 0
    @JvmField
    var landMapFlag: Int = 0

    /**
     * In the default states the result is always 14; otherwise getDefaultHeight decides, and in
     * this base class it also returns 14.
     */
    fun getSwitchHeight(isLandMode: Boolean): Int {
        if (this.isUiStateDefault) {
            return 14
        }
        return this.getDefaultHeight(isLandMode)
    }

    protected open fun getDefaultHeight(isLandMode: Boolean): Int {
        return 14
    }

    fun isMultiMapState() : Boolean {
        return this.uiState == 2
    }

    fun isHDNaviType(): Boolean {
        return this.uiSwitchNaviType == 1
    }

    val isUiStateDefault: Boolean
        get() = (this.uiState == 0) || (this.uiState == -1)

    /**
     * In the default states this is always true; otherwise canShowMultiMap decides, and it returns
     * true unless a subclass overrides it.
     */
    fun isUiVisible(isLandMode: Boolean): Boolean {
        if (this.isUiStateDefault) return true
        return this.canShowMultiMap(isLandMode)
    }

    protected open fun canShowMultiMap(isLandMode: Boolean): Boolean {
        return true
    }

    /**
     * This check and shouldShowLandMap return false in the default states, so overrides of
     * isPortraitMapVisible or isLandMapVisible only take effect when uiState is something else.
     */
    fun shouldShowPortraitMap(isLandScape: Boolean): Boolean {
        if (this.isUiStateDefault) return false

        return this.isPortraitMapVisible(isLandScape)
    }

    open protected fun isPortraitMapVisible(isLandScape: Boolean): Boolean {
        return false
    }

    fun shouldShowLandMap(isLandScape: Boolean): Boolean {
        if (this.isUiStateDefault) return false

        return this.isLandMapVisible(isLandScape)
    }

    open protected fun isLandMapVisible(isLandScape: Boolean): Boolean {
        return false
    }

    override fun toString(): String {
        return "RGHDUiSwitchParams{name=" + this.name + ", uiSwitchNaviType=" + this.uiSwitchNaviType + ", uiState=" + this.uiState + ", portraitMultiMapViewHeight=" + this.portraitMultiMapViewHeight + ", landMultiMapViewHeight=" + this.landMultiMapViewHeight + "}"
    }

    /**
     * An empty name gets a label from the type: type 2 with name "" becomes "ArNavi", and an
     * unmatched type such as 0 becomes "Other".
     */
    init {
        this.name = name
        if (TextUtils.isEmpty(this.name)) {
            this.name = when (uiSwitchNaviType) {
                1 ->{
                    "HDNavi"
                }
                2 -> {
                    "ArNavi"
                }
                3 -> {
                    "NormalLaneHD"
                }
                else -> {
                    "Other"
                }
            }
        }
    }
}
