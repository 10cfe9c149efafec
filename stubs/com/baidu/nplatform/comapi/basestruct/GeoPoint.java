// Stand-in for the navigation engine's data type com.baidu.nplatform.comapi.basestruct.GeoPoint
// (map SDK binary, not served): a point in map (Mercator) coordinates.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    private final int x;
    private final int y;

    public GeoPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
