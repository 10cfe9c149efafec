/*
 * Stacking order for map overlays, with higher values drawn above lower; POINT and CIRCLE share
 * level 9.
 */
package com.syrevan.snail.map;

/**
 * 地图绘图对象 z 轴
 */

public enum ZIndex {

    MARKER(12),

    MARKER_DETAIL(11),

    LOCATION(10),

    POINT(9),

    CIRCLE(9),

    LINE(8);

    private int zIndex;

    ZIndex(int index) {
        this.zIndex = index;
    }

    public int getZIndex() {
        return zIndex;
    }
}
