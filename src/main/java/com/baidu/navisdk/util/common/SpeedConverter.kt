/*
 * Multiplies by 3.6, because 1 m/s is 3600 m per hour, or 3.6 km; 10 m/s gives 36 km/h.
 */
package com.baidu.navisdk.util.common

/** Converts the engine's speeds, in metres per second, to the km/h shown to the driver. */
object SpeedConverter {
    @JvmStatic
    fun convert(metresPerSecond: Double): Double = metresPerSecond * 3.6

    @JvmStatic
    fun convert(metresPerSecond: Float): Float = metresPerSecond * 3.6f
}
