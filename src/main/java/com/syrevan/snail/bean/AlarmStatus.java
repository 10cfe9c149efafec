/*
 * Maps integer alarm-status codes from -1 to 4 to enum constants, each paired with a string
 * resource id for its label.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.R;

public enum AlarmStatus {
    NOT(-1, R.string.not_set),
    CLOSE(0, R.string.status_0),
    OPEN_ALL_DAY(1, R.string.status_1),
    OPEN_LEAST(2, R.string.status_2),
    CLOSE_NIGHT(3, R.string.status_3),
    CLOSE_FENCE(4, R.string.status_4);

    private int strId;
    private int status;

    AlarmStatus(int status, int strId) {
        this.status = status;
        this.strId = strId;
    }

    /**
     * Searches every constant by code, and any unmatched code, such as 7, falls back to NOT rather
     * than null.
     */
    public static AlarmStatus valueOf(int status) {
        for (AlarmStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return NOT;
    }

    public int getStatus() {
        return status;
    }

    public int stringId() {return strId;}
}
