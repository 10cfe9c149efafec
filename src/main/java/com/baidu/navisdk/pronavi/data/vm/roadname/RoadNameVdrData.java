/*
 * Holds the VDR state code and signal code for the road-name board. There are no setters, so both
 * values are fixed once constructed. equals and hashCode compare both fields, so two instances
 * built with the same codes are interchangeable as map keys.
 */
package com.baidu.navisdk.pronavi.data.vm.roadname;

/**
 * 路名板VDR组件状态
 */
public final class RoadNameVdrData {

    /**
     * VDR状态
     */
    private int state;

    /**
     * VDR信号状态
     */
    private int signal;

    public RoadNameVdrData(int state, int signal) {
        this.state = state;
        this.signal = signal;
    }

    /**
     * VDR信号状态
     */
    public final int getSignal() {
        return signal;
    }

    /**
     * VDR状态
     */
    public final int getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RoadNameVdrData)) return false;

        RoadNameVdrData that = (RoadNameVdrData) other;

        if (state != that.state) return false;
        return signal == that.signal;
    }

    @Override
    public int hashCode() {
        // State is mixed in first, then signal, using the usual 31 multiplier. For example, state
        // 1 and signal 2 gives 31*1+2 = 33.
        int result = state;
        result = 31 * result + signal;
        return result;
    }

    @Override
    public String toString() {
        // The printed label is RGRoadNameVDRData, not the class name, so log searches must use
        // that text.
        return "RGRoadNameVDRData(" +
                "state=" + state +
                ", signal=" + signal +
                ")";
    }
}
