/*
 * Describes one purchase as the server reports it: the item name, quantity, price, ratio, ratio
 * amount, status and buy time. Every field is kept as the raw JSON string, with no parsing.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * The record of buy.
 */

public class BuyRecord {
    @SerializedName("Name")
    private String model;

    /**
     * The quantity stays a String, so any arithmetic on it needs the caller to parse it and to
     * handle text that is not numeric.
     */
    @SerializedName("Quantity")
    private String number;

    /**
     * Like the quantity, the price and both ratio fields arrive as unparsed strings.
     */
    @SerializedName("Price")
    private String price;

    /**
     * T amount ratio.
     */
    @SerializedName("Ratio")
    private String ratio;

    /**
     * T amount.
     */
    @SerializedName("RatioPrice")
    private String ratioPrice;

    /**
     * Order status.
     */
    @SerializedName("Status")
    private String status;

    @SerializedName("BuyTime")
    private String time;

    public String getModel() {
        return model;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRatioPrice() {
        return ratioPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
