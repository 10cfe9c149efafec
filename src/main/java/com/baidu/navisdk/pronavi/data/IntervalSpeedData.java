/*
 * Holds interval-speed camera values as plain mutable ints: limit, total distance, remaining
 * distance, average speed and current speed. All start at zero. Setters fill them, reset zeroes
 * every field, and isCameraInfoValid reports whether a limit and a total distance have been set.
 */
package com.baidu.navisdk.pronavi.data;

public final class IntervalSpeedData {

    private int cameraLimitSpeed = 0;
    /**
     * Starts at zero like the others, through the int default.
     */
    private int cameraTotalDist;
    private int cameraRemainDist = 0;
    private int cameraAverageSpeed = 0;
    private int curSpeed = 0;

    /**
     * Returns all five fields to zero, so isCameraInfoValid is false until new values arrive.
     */
    public final void reset() {
        cameraLimitSpeed = 0;
        cameraRemainDist = 0;
        cameraTotalDist = 0;
        cameraAverageSpeed = 0;
        curSpeed = 0;
    }

    public final void setCameraAverageSpeed(int cameraAverageSpeed) {
        this.cameraAverageSpeed = cameraAverageSpeed;
    }

    public final int getCameraAverageSpeed() {
        return cameraAverageSpeed;
    }

    public final void setCameraLimitSpeed(int cameraLimitSpeed) {
        this.cameraLimitSpeed = cameraLimitSpeed;
    }

    public final int getCameraLimitSpeed() {
        return cameraLimitSpeed;
    }

    public final void setCameraRemainDist(int cameraRemainDist) {
        this.cameraRemainDist = cameraRemainDist;
    }

    public final int getCameraRemainDist() {
        return cameraRemainDist;
    }

    public final void setCameraTotalDist(int cameraTotalDist) {
        this.cameraTotalDist = cameraTotalDist;
    }

    public final void setCurSpeed(int curSpeed) {
        this.curSpeed = curSpeed;
    }

    /**
     * True only when both values are positive. After reset, or when either value is zero or
     * negative, it is false.
     */
    public final boolean isCameraInfoValid() {
        return cameraLimitSpeed > 0 && cameraTotalDist > 0;
    }

    @Override
    public String toString() {
        return "RGIntervalSpeedData(cameraLimitSpeed=" + cameraLimitSpeed + ", cameraTotalDist=" + cameraTotalDist + ", cameraRemainDist=" + cameraRemainDist + ", cameraAverageSpeed=" + cameraAverageSpeed + ", curSpeed=" + curSpeed + ')';
    }
}
