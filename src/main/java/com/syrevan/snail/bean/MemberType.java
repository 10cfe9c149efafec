/*
 * Member roles keyed by numeric id, each with a label string resource. valueOf turns an id into a
 * role, and the is-methods group roles by comparing ids.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

/**
 * 成员类型
 */
public enum MemberType {

    MEMBER(0, R.string.member_member),
    OPERATOR(1, R.string.member_operator),
    PARTNER(2, R.string.member_partner),
    DEVELOPER(3, R.string.member_developer);

    private int id;
    private int strId;

    MemberType(int id, int strId) {
        this.id = id;
        this.strId = strId;
    }

    /**
     * 1, 2 and 3 give OPERATOR, PARTNER and DEVELOPER; 0 and any unknown id fall back to MEMBER,
     * never null.
     */
    public static MemberType valueOf(int id) {
        switch (id) {
            case 1: return MemberType.OPERATOR;
            case 2: return MemberType.PARTNER;
            case 3: return MemberType.DEVELOPER;
            default: return MemberType.MEMBER;
        }
    }

    public int getId() {
        return id;
    }

    public String getName(Context context) {
        return context.getResources().getString(strId);
    }

    public boolean isMember() {
        return id == MEMBER.id;
    }

    public boolean isOperator() {
        // DEVELOPER also counts as an operator. For DEVELOPER, isOperator is true while isMember
        // and isPartner are false.
        return id == OPERATOR.id || id == DEVELOPER.id;
    }

    public boolean isPartner() {
        return id == PARTNER.id;
    }

    public int stringId() {
        return strId;
    }
}
