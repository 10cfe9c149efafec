/*
 * Converts a raw GPS coordinate into the coordinate system the Baidu map draws in, using the SDK's
 * CoordinateConverter with GPS as the source.
 */
package com.syrevan.snail.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * 坐标转换工具类
 */

public class CoordinateUtil {

    public static LatLng convert(LatLng gpsCoordinate) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(gpsCoordinate);
        return converter.convert();
    }
}
