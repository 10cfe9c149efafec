/*
 * Four fuel grades, each with a fixed Chinese label that name(Context) returns without using the
 * context; there is no numeric id.
 */
package com.syrevan.snail.bean;

import android.content.Context;

/**
 * 燃油型号
 */
public enum OilType implements Name {

    GASOLINE_92("92号汽油"),
    GASOLINE_95("95号汽油"),
    GASOLINE_98("98号汽油"),
    DIESEL_0("0号柴油");

    private String name;

    OilType(String name) {
        this.name = name;
    }

    @Override
    public String name(Context context) {
        return name;
    }
}
