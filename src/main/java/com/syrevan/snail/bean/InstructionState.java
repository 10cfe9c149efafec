/*
 * Maps an instruction's numeric state to a constant and its label string resource.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.R;

/**
 * 指令状态
 */
public enum InstructionState {

    NOT_EXECUTED(0, R.string.not_executed),
    DONE(1, R.string.done),
    REVOKED(2, R.string.revoked);

    private int id;
    private int strId;

    InstructionState(int id, int strId) {
        this.id = id;
        this.strId = strId;
    }

    /**
     * Overloads Enum.valueOf(String): 1 gives DONE and 2 gives REVOKED. 0 or any unknown number
     * falls back to NOT_EXECUTED, so the result is never null.
     */
    public static InstructionState valueOf(int id) {
        switch (id) {
            case 1: return InstructionState.DONE;
            case 2: return InstructionState.REVOKED;
            default: return InstructionState.NOT_EXECUTED;
        }
    }

    public int getId() {
        return id;
    }

    public int stringId() {
        return strId;
    }

}
