/*
 * Lists the violation vehicle categories. Each has a numeric id, the same code as a two-digit
 * string, and a string resource that supplies its label through the Name interface.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import androidx.annotation.StringRes;

public enum ViolationType implements Name {
    CAR(2, "02", 2131822854),
    VAN(1, "01", 2131822860),
    ENERGY_CAR(52, "52", 2131822856),
    ENERGY_VAN(51, "51", 2131822857),
    ;

    private int id;
    private String type;
    @StringRes
    private int strId;

    ViolationType(int id, String type, int strId) {
        this.id = id;
        this.type = type;
        this.strId = strId;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int stringId() {
        return strId;
    }

    @Override
    public String name(Context context) {
        return context.getString(strId);
    }

    /**
     * Maps only 1, 2, 51 and 52; for example, valueOf(52) gives ENERGY_CAR. Any other value, such
     * as 3, returns null, so results need a null check.
     */
    public static ViolationType valueOf(int type) {
        switch (type) {
            case 1:
                return VAN;
            case 2:
                return CAR;
            case 51:
                return ENERGY_VAN;
            case 52:
                return ENERGY_CAR;
            default:
                return null;
        }
    }
}
