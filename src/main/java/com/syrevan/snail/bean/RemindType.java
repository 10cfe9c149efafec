/*
 * Reminder kinds numbered 1 to 7, each with a label string resource that name(Context) resolves
 * through the Context's resources.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

/**
 * 提醒类型
 */
public enum RemindType {

    DRIVING(1, R.string.driving),
    TRIP(2, R.string.trip_notice),
    UNKNOWN(3, R.string.vehicle_unknown),
    ALARM(4, R.string.alarm),
    MAINTAIN(5, R.string.maintenance_repair),
    INSURANCE(6, 2131822621),
    RENEWAL(7, 2131822624);

    private int id;
    private int strId;

    RemindType(int id, int strId) {
        this.id = id;
        this.strId = strId;
    }

    /**
     * Ids 1 to 7 give the matching constant; 0 or any other id returns null, so handle null before
     * calling name(Context).
     */
    public static RemindType valueOf(int id) {
        switch (id) {
            case 1: return RemindType.DRIVING;
            case 2: return RemindType.TRIP;
            case 3: return RemindType.UNKNOWN;
            case 4: return RemindType.ALARM;
            case 5: return RemindType.MAINTAIN;
            case 6: return RemindType.INSURANCE;
            case 7: return RemindType.RENEWAL;
            default: return null;
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Overloads Enum.name(); the no-argument form still returns the identifier, such as DRIVING,
     * not the label.
     */
    public String name(Context context) {
        return context.getResources().getString(strId);
    }

    public int stringId() {
        return strId;
    }
}
