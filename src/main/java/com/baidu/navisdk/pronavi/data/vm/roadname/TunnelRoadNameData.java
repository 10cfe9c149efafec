/*
 * Carries whether tunnel mode is on for the road-name board, plus the tunnel distance. Both are
 * set only through the constructor and compared by value.
 */
package com.baidu.navisdk.pronavi.data.vm.roadname;

public final class TunnelRoadNameData {

    /**
     * 是否开启隧道模式
     */
    private boolean open;

    /**
     * 隧道距离
     */
    private int distance;


    public TunnelRoadNameData(boolean open, int distance) {
        this.open = open;
        this.distance = distance;
    }

    /**
     * 获取隧道距离
     */
    public final int getDistance() {
        return distance;
    }

    /**
     * 获取是否开启隧道模式
     */
    public final boolean isOpen() {
        return open;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TunnelRoadNameData)) return false;

        TunnelRoadNameData that = (TunnelRoadNameData) other;

        if (open != that.open) return false;
        return distance == that.distance;
    }

    @Override
    public int hashCode() {
        // The flag becomes 1 or 0 before distance is mixed in. For example, open=true with
        // distance 500 gives 31*1+500 = 531, while open=false with distance 500 gives 500.
        int result = open ? 1 : 0;
        result = 31 * result + distance;
        return result;
    }

    @Override
    public String toString() {
        // The printed label is RGRoadNameTunnelData, which differs from the class name.
        return "RGRoadNameTunnelData(" +
                "open=" + open +
                ", distance=" + distance +
                ")";
    }
}
