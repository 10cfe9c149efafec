/*
 * Vehicle-use reasons, each with a numeric type, a full label, a one-character abbreviation and an
 * icon, exposed through Item.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum DrivingReason implements Item {
    /**
     * ALL uses type -1, an empty abbreviation and icon 0, and valueOf never returns it.
     */
    ALL(-1, "全部用车", "", 0),
    PUBLIC(2, "因公用车", "公", R.drawable.ic_gong_use),
    PRIVATE(1, "因私用车", "私", R.drawable.ic_si_use),
    UNKNOWN(0, "未知用车", "未", R.drawable.ic_null_use);

    private String abb;
    private int type;
    private String name;
    private int icon;

    DrivingReason(int type, String name, String abb, int icon) {
        this.type = type;
        this.name = name;
        this.abb = abb;
        this.icon = icon;
    }

    /**
     * Maps 1 to PRIVATE and 2 to PUBLIC. 0, -1 and every other value map to UNKNOWN, so the result
     * is never null.
     */
    public static DrivingReason valueOf(int type) {
        switch (type) {
            case 1:
                return PRIVATE;
            case 2:
                return PUBLIC;
            case 0:
            default:
                return UNKNOWN;
        }
    }
    public String abb() {
        return abb;
    }

    public int getType() {
        return type;
    }
    @Override
    public int icon() {
        return icon;
    }

    @Override
    public String name(Context context) {
        return name;
    }
}
