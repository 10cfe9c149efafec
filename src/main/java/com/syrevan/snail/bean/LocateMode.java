/*
 * Positioning modes, each with a numeric id and a fixed display label.
 */
package com.syrevan.snail.bean;

/**
 * 定位模式
 */
public enum  LocateMode {

    GPS(0, "GPS定位"),
    STATION(1, "基站定位"),
    WIFI(2, "WIFI定位");

    private int id;
    private String name;

    LocateMode(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 1 gives STATION and 2 gives WIFI; 0 or any other id falls back to GPS, so the result is
     * never null.
     */
    public static LocateMode valueOf(int id) {
        switch (id) {
            case 1: return LocateMode.STATION;
            case 2: return LocateMode.WIFI;
            default: return LocateMode.GPS;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
