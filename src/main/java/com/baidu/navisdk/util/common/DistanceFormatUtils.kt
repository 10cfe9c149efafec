/*
 * Below 1000 the number is plain; otherwise it is kilometres with one decimal and a dot, so 999
 * gives 999 and 1540 gives 1.5.
 */
package com.baidu.navisdk.util.common

import java.util.Locale

/** Distances as the guidance panels show them; the caller shows the unit (metres below 1000, else kilometres). */
object DistanceFormatUtils {

    @JvmStatic
    fun formatDistance(meters: Int): String {
        return if (meters < 1000) meters.toString() else String.format(Locale.US, "%.1f", meters / 1000.0)
    }
}
