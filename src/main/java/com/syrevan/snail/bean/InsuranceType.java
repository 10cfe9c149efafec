/*
 * Three insurance kinds with numeric ids and fixed Chinese labels; valueOf(int) maps stored ids
 * back to constants, and name(Context) ignores its context and returns the label.
 */
package com.syrevan.snail.bean;

import android.content.Context;

/**
 * 保险记录的险种, matching the cost fields of an insurance record.
 */
public enum InsuranceType implements Name {

    COMPULSORY(0, "交强险"),
    BUSINESS(1, "商业险"),
    OTHER(2, "其他险种");

    private int id;
    private String name;

    InsuranceType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Any id other than 0 or 1 falls back to OTHER.
     */
    public static InsuranceType valueOf(int id) {
        // For example, id 1 gives BUSINESS, while 2, -1 or 99 all give OTHER, so this never
        // returns null.
        switch (id) {
            case 0: return InsuranceType.COMPULSORY;
            case 1: return InsuranceType.BUSINESS;
            default: return InsuranceType.OTHER;
        }
    }

    public int getId() {
        return id;
    }

    @Override
    public String name(Context context) {
        return name;
    }
}
