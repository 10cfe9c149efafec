/*
 * Reads which cover amounts a quote offers from a JSON object whose keys are the strings "0" to
 * "7". Each key that is present becomes an AmountLevel value.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.AmountLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车船税保单 - 报价保额
 *
 */
public class InsuranceLevel {

    @SerializedName("0")
    String level50;

    @SerializedName("1")
    String level100;

    @SerializedName("2")
    String level10;

    @SerializedName("3")
    String level20;

    @SerializedName("4")
    String level30;

    @SerializedName("5")
    String level150;

    @SerializedName("6")
    String level200;

    @SerializedName("7")
    String level300;

    /**
     * 可选保额
     */
    public List<AmountLevel> getLevels() {
        // Adds one level for each non-null key, in key order 0 to 7 rather than by amount. For
        // example, keys 0, 1 and 3 give [L50, L100, L20]. With none of these keys the result is an
        // empty list, never null, and the capacity of 8 covers all the keys.
        List<AmountLevel> levels = new ArrayList<>(8);
        if (level50 != null)
            levels.add(AmountLevel.L50);
        if (level100 != null)
            levels.add(AmountLevel.L100);
        if (level10 != null)
            levels.add(AmountLevel.L10);
        if (level20 != null)
            levels.add(AmountLevel.L20);
        if (level30 != null)
            levels.add(AmountLevel.L30);
        if (level150 != null)
            levels.add(AmountLevel.L150);
        if (level200 != null)
            levels.add(AmountLevel.L200);
        if (level300 != null)
            levels.add(AmountLevel.L300);
        return levels;
    }
}
