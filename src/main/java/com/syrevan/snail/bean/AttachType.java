/*
 * Attachment kinds, each with an integer id and a fixed label exposed through Name.
 */
package com.syrevan.snail.bean;

import android.content.Context;

public enum AttachType implements Name {
    POLICY(0, "保单"),
    TRACK(1, "行程凭证"),
    CLAUSE(2, "慢慢开意外险条款"),
    CLAUSE2(3, "慢慢开保障卡条款");

    private String name;
    private int id;

    AttachType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Unknown ids, such as 9, fall back to POLICY instead of null.
     */
    public static AttachType valueOf(int id) {
        for (AttachType value : values()) {
            if(value.id == id)
                return value;
        }
        return POLICY;
    }

    public int getId() {
        return id;
    }

    /**
     * Labels are fixed strings rather than resources, so the Context argument is not used.
     */
    @Override
    public String name(Context context) {
        return name;
    }
}
