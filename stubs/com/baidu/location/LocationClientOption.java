// Stand-in for the location SDK's LocationClientOption: the coordinate type, interval, GPS use and address
// wish the app sets; the other switches are accepted only.
package com.baidu.location;

public class LocationClientOption {

    /**
     * Null unless set; the SDK defaults to gcj02.
     */
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    private LocationMode locationMode;
    private boolean enableSimulateGps;
    private boolean locationNotify;
    private boolean ignoreKillProcess;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setEnableSimulateGps(boolean enable) {
        this.enableSimulateGps = enable;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    /**
     * Only Hight_Accuracy here; the SDK also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
