/*
 * Two member kinds, MEMBER as type 0 and ACCOUNT as type 1, each with a string resource for its
 * label.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum BusMemberType {
    MEMBER(0, R.string.member),
    ACCOUNT(1, R.string.member_account);

    private int type;
    private int strId;

    BusMemberType(int type, int strId) {
        this.type = type;
        this.strId = strId;
    }
    /**
     * Any type other than 1, including negative values, maps to MEMBER, so this never returns
     * null.
     */
    public static BusMemberType valueOf(int type) {
        switch (type) {
            case 1:
                return ACCOUNT;
            case 0:
            default:
                return MEMBER;
        }
    }
    public String getName(Context context) {
        return context.getResources().getString(strId);
    }
    public int getType() {
        return type;
    }
    public int stringId() {
        return strId;
    }
    /**
     * True only for ACCOUNT, because the two constants hold distinct type values.
     */
    public boolean isAccount() {
        return type == ACCOUNT.type;
    }
}
