/*
 * Maps a numeric status to a constant and its label string resource.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.R;

/**
 * 状态
 */
public enum Status {

    INVALID(-1, R.string.status_invalid),
    INEFFECTIVE(0, R.string.status_ineffective),
    EFFECTIVE(1, R.string.status_effective);

    private int id;
    private int strId;

    Status(int id, int strId) {
        this.id = id;
        this.strId = strId;
    }

    /**
     * 0 gives INEFFECTIVE and 1 gives EFFECTIVE; -1 or any other number gives INVALID, so the
     * result is never null.
     */
    public static Status valueOf(int id) {
        switch (id) {
            case 0: return Status.INEFFECTIVE;
            case 1: return Status.EFFECTIVE;
            default: return Status.INVALID;
        }
    }

    public int getId() {
        return id;
    }

    public int stringId() {
        return strId;
    }

}
