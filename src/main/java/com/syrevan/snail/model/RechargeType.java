/*
 * Gson-mapped description of one recharge option, sorted by its Number value, with a display size
 * chosen from its discount.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * 充值类型
 */
public class RechargeType implements Comparable<RechargeType> {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "EffectiveTime")
    private String effectiveTime;

    @SerializedName(value = "CutoffTime")
    private String cutoffTime;

    @SerializedName(value = "Number")
    private int number;

    @SerializedName(value = "Price")
    private double unitPrice;

    @SerializedName(value = "Discount")
    private float discount;

    @SerializedName(value = "SalesPrice")
    private int salesPrice;

    @SerializedName(value = "DeviceModelId")
    private int deviceModelId;

    @SerializedName(value = "DeviceModelName")
    private String deviceModelName;

    @SerializedName(value = "Type")
    private int type;

    public String getCutoffTime() {
        return cutoffTime;
    }

    public int getDeviceModelId() {
        return deviceModelId;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public float getDiscount() {
        return discount;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    /**
     * Steps the returned size down as the discount grows, using inclusive upper bounds: 2.0 or
     * less gives 1.8, up to 5.0 gives 1.6, up to 7.5 gives 1.5, and anything higher gives 1.4. For
     * example, a discount of 4.0 fails the first test, passes the second, and returns 1.6.
     */
    public float getShowSize() {
        if (discount <= 2.0f) {
            return 1.8f;
        } else if (discount <= 5.0f) {
            return 1.6f;
        } else if (discount <= 7.5f) {
            return 1.5f;
        } else {
            return 1.4f;
        }
    }

    public int getType() {
        return type;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    @Override
    public int compareTo(RechargeType another) {
        // Ascending by number: 10 against 30 gives -20, so the option with the smaller number
        // sorts first, and equal numbers give 0.
        return number - another.number;
    }
}
