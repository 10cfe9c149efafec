/*
 * Payment methods presented as Items with an icon and a fixed label. ALI_PAY, with type 0, is the
 * only constant.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum PayType implements Item {

    ALI_PAY(0, R.drawable.ic_bill_pay, "支付宝支付");

    int type;
    int icon;
    String name;

    PayType(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    /**
     * Returns ALI_PAY whatever id is passed, so the result is never null.
     */
    public static PayType valueOf(int id) {
        return PayType.ALI_PAY;
    }

    public int getType() {
        return type;
    }

    @Override
    public int icon() {
        return icon;
    }

    @Override
    public String name(Context context) {
        return name;
    }
}
