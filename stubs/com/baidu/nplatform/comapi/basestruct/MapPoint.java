// Stand-in for the navigation engine's data type com.baidu.nplatform.comapi.basestruct.MapPoint
// (map SDK binary, not served): a point on the map.
package com.baidu.nplatform.comapi.basestruct;

public class MapPoint {
    private final double x;
    private final double y;

    public MapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "MapPoint(" + x + ", " + y + ")";
    }
}
