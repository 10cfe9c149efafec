/*
 * Saved-place categories, each with an id, a fixed label and a drawable icon.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum CollectType implements Name {
    HOME(1, "家庭", R.drawable.icon_home),
    OFFICE(2, "常去工作地点", R.drawable.ic_collect);

    private int id;
    private String name;
    private int icon;

    CollectType(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int icon() {
        return icon;
    }

    /**
     * Only ids 1 and 2 resolve. Any other id returns null, so callers must check before calling
     * icon() or name().
     */
    public static CollectType valueOf(int id) {
        switch (id) {
            case 1:
                return HOME;
            case 2:
                return OFFICE;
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
