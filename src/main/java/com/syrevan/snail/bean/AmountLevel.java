/*
 * Amount tiers keyed by a level index, each with an amount and a fixed label returned through the
 * Name interface.
 */
package com.syrevan.snail.bean;

import android.content.Context;

public enum AmountLevel implements Name {
    /**
     * Level order does not follow amount order: level 2 holds 100000 while level 0 holds 500000,
     * so sort by amount when size matters.
     */
    L50(0, 500 * 1000, "50万"),
    L100(1, 1000 * 1000, "100万"),
    L10(2, 100 * 1000, "10万"),
    L20(3, 200 * 1000, "20万"),
    L30(4, 300 * 1000, "30万"),
    L150(5, 1500 * 1000, "150万"),
    L200(6, 2000 * 1000, "200万"),
    L300(7, 3000 * 1000, "300万");

    public int amount;
    public int level;
    public String name;

    AmountLevel(int level, int amount, String name) {
        this.level = level;
        this.amount = amount;
        this.name = name;
    }
    /**
     * Returns null for any level outside 0 to 7.
     */
    public static AmountLevel valueOf(int level) {
        for (AmountLevel value : AmountLevel.values()) {
            if(value.level == level) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String name(Context context) {
        return this.name;
    }
}
