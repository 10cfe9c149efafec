/*
 * Three kinds of expense record with ids 1 to 3 and fixed labels; valueOf(int) maps an id back,
 * and name(Context) returns the label whatever the context.
 */
package com.syrevan.snail.bean;

import android.content.Context;

/**
 * 其他记录的项目类型.
 */
public enum RecordProject implements Name {

    WASH(1, "洗车"),
    PARKING(2, "停车"),
    TOLL(3, "过路费");

    private int id;
    private String name;

    RecordProject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns null for an unknown id.
     */
    public static RecordProject valueOf(int id) {
        // Ids start at 1, so 0 falls through to null, unlike InsuranceType, whose lookup never
        // returns null.
        switch (id) {
            case 1: return RecordProject.WASH;
            case 2: return RecordProject.PARKING;
            case 3: return RecordProject.TOLL;
        }
        return null;
    }

    public int getId() {
        return id;
    }

    @Override
    public String name(Context context) {
        return name;
    }
}
