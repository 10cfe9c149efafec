/*
 * Maps numeric alarm codes to alarm kinds, each carrying a string resource id that name(Context)
 * resolves to display text. The codes fall in the groups 1001–1004, 2001–2004, 2100–2103 and
 * 3001–3003, with 1002 absent.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum AlarmType {
    LOW_POWER(1001, R.string.low_power),
    ABNORMAL(1003, R.string.abnormal),
    DISMANTLE(1004, R.string.dismantle),
    OUTAGE(2001, R.string.outage),
    SHAKE(2002, R.string.shake),
    OFFLINE(2003, R.string.offline),
    LOW_VOLTAGE(2004, R.string.low_voltage),
    ACCELERATE(2100, R.string.accelerate),
    WHEEL(2101, R.string.wheel),
    DECELERATE(2102, R.string.decelerate),
    ILLEGALLY(2103, R.string.illegally),
    RAIL_IN(3001, R.string.rail_in),
    RAIL_OUT(3002, R.string.rail_out),
    OVER_SPEED(3003, R.string.over_speed);

    private int id;
    private int strId;

    AlarmType(int id, int strId) {
        this.id = id;
        this.strId = strId;
    }
    /**
     * Looks the code up with an explicit switch that repeats the constructor codes, so a new
     * constant must be added here as well or its code will not resolve. Unknown codes, including
     * 1002, return null, so callers must check the result.
     */
    public static AlarmType valueOf(int id) {
        switch (id) {
            case 1001:
                return LOW_POWER;
            case 1003:
                return ABNORMAL;
            case 1004:
                return DISMANTLE;
            case 2001:
                return OUTAGE;
            case 2002:
                return SHAKE;
            case 2003:
                return OFFLINE;
            case 2004:
                return LOW_VOLTAGE;
            case 2100:
                return ACCELERATE;
            case 2101:
                return WHEEL;
            case 2102:
                return DECELERATE;
            case 2103:
                return ILLEGALLY;
            case 3001:
                return RAIL_IN;
            case 3002:
                return RAIL_OUT;
            case 3003:
                return OVER_SPEED;
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * Resolves strId through the given Context's resources on every call, so it needs a live
     * Context.
     */
    public String name(Context context) {
        return context.getResources().getString(strId);
    }
    public int stringId() { return strId; }
}
