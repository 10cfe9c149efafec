/*
 * Holds a quote total and its item lines, each with a name and two strings, as Gson parses them
 * from AmountTotal and Lists. items starts as an empty list, so it is non-null when Lists is
 * absent.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAmount {

    /**
     * Prices stay as the strings sent, so arithmetic on them needs parsing. Only total arrives as
     * a number.
     */
    public static class Amount {
        // "Name": "机动车损失险",
        @SerializedName("Name")
        public String name;

        // "price": "1569.50",
        @SerializedName("price")
        public String price;

        // "CurrentPrice": "元"
        @SerializedName("CurrentPrice")
        public String cprice;
    }

    // "AmountTotal": 1881.1,
    @SerializedName("AmountTotal")
    public double total;

    // "Lists": [
    @SerializedName("Lists")
    public List<Amount> items = new ArrayList<>();
}
