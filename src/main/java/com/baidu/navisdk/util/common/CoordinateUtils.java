/*
 * Converts one longitude/latitude point to spherical Mercator and returns it in a Bundle under two
 * int keys.
 */
package com.baidu.navisdk.util.common;

import android.os.Bundle;

/** Converts coordinates between longitude/latitude and the map's Mercator metres. */
public class CoordinateUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Spherical Mercator of the point, in whole metres: "MCx" east, "MCy" north. */
    public static Bundle toMercator(double longitude, double latitude) {
        double x = EARTH_RADIUS * Math.toRadians(longitude);
        // Latitude 0 gives y 0; one degree of longitude gives x 111319 after rounding 111319.49.
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        Bundle bundle = new Bundle();
        bundle.putInt("MCx", (int) Math.round(x));
        bundle.putInt("MCy", (int) Math.round(y));
        return bundle;
    }
}
