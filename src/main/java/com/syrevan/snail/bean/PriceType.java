/*
 * Price categories keyed by type 1 to 3. Each holds a label string resource, a tips resource id
 * and a unitPrice int. getName resolves the label through a Context, while the other getters
 * return the stored ints unchanged.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum PriceType {
    DEVICE(1, R.string.device_money, R.string.let_go_full_value_equipment_now, R.string.let_go_full_value_equipment_now),
    MAN_POINT(2, R.string.people_point_sum, R.string.change_immediately, 2131822597),
    DIAMOND(3, R.string.diamond_sum, R.string.exchange_immediately, 2131822596);

    private int type;
    private int strId;
    private int tips;
    private int unitPrice;

    PriceType(int type, int strId, int tips, int unitPrice) {
        this.type = type;
        this.strId = strId;
        this.tips = tips;
        this.unitPrice = unitPrice;
    }

    /**
     * 1, 2 and 3 give DEVICE, MAN_POINT and DIAMOND; any other type returns null, so callers must
     * check before using the result.
     */
    public static PriceType valueOf(int type) {
        switch (type) {
            case 1: return DEVICE;
            case 2: return MAN_POINT;
            case 3: return DIAMOND;
            default: return null;
        }
    }

    public String getName(Context context) {
        return context.getResources().getString(strId);
    }

    public int getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored int as is; for DEVICE this is the same string resource id that getTips
     * returns.
     */
    public int getUnitPrice() {
        return unitPrice;
    }

    public int stringId() {
        return strId;
    }
}
