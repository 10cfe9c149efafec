/*
 * One shared instance exposes mutable groups of settings, and each field keeps its default until
 * something assigns it.
 */
package com.baidu.navisdk.module.cloudconfig

/** The navigation settings that the cloud configures; each keeps its default until the cloud sets it. */
class CloudConfigManager2 private constructor() {

    val carLogoOffset = CarLogoOffset()

    /** Margins of the car-logo offset region, as shares of the screen side; 0 turns that side off. */
    class CarLogoOffset {
        // All ratios start at 0, so every side of the region is off by default.
        var leftRatio = 0f
        var rightRatio = 0f
        var landscapeLeftRatio = 0f
        var landscapeRightRatio = 0f
    }

    companion object {
        private val INSTANCE = CloudConfigManager2()

        @JvmStatic
        fun getInstance(): CloudConfigManager2 = INSTANCE
    }
}
