/*
 * Engine-displacement classes, each with an id and a fixed label.
 */
package com.syrevan.snail.bean;

import android.content.Context;

public enum EmissionsType implements Name {
    DOWN(0, "250CC以下（含250CC）"),
    UP(1, "251CC以上或侧三轮");

    private int id;
    private String name;

    EmissionsType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Any id other than 1 falls back to DOWN, just as id 0 does.
     */
    public static EmissionsType valueOf(int id) {
        switch (id) {
            case 0:
                return DOWN;
            case 1:
                return UP;
        }
        return DOWN;
    }

    public int getId() {
        return id;
    }

    /**
     * Prefixes the label with "排量", while name2 returns it without the prefix.
     */
    @Override
    public String name(Context context) {
        return "排量" + name;
    }
    public String name2(Context context) {
        return name;
    }
}
