/*
 * Two device kinds, each with a numeric id and a Chinese display label; wired is 0 and wireless is
 * 1.
 */
package com.syrevan.snail.bean;

/**
 * 设备类型; a wireless device also reports its GSM signal.
 */
public enum DeviceType {

    WIRED(0, "有线"),
    WIRELESS(1, "无线");

    private int id;
    private String name;

    DeviceType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
