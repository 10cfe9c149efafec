/*
 * Holds an insurer's listing that Gson parses: id, name, slogan, covered-area text, whether an
 * inspection photo or video is needed, a special note, and a list of typed cover options with
 * price strings. It implements Name by returning the name field.
 */
package com.syrevan.snail.model.response.data;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Name;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险公司
 */
public class InsuranceCompany implements Name {

    // "Id": 10,
    @SerializedName("Id")
    public int id;

    @SerializedName("Name")
    public String name;

    @SerializedName("Slogan")
    public String slogan;

    // "CoveredArea": null
    @SerializedName("CoveredArea")
    public String areas;

    @SerializedName("IsNeedVehicleInspectionPhoto")
    public boolean needPhoto;
    @SerializedName("IsNeedVehicleInspectionVideo")
    public boolean needVideo;

    // 特别说明
    @SerializedName("SpecialNote")
    public String specialNote;

    /**
     * Starts as an empty list, so it stays non-null when the JSON has no TypeSetting key.
     */
    @SerializedName("TypeSetting")
    public List<Amount> insurances = new ArrayList<>();

    @Override
    public String name(Context context) {
        // The context argument is not used, and the parsed name is returned as is, which may be
        // null.
        return name;
    }

    /**
     * type is an int code, and price is a display string that is never parsed here.
     */
    public static class Amount {
        // "type": 1,
        @SerializedName("type")
        public int type;
        // "desc": "机动车损失险1",
        @SerializedName("desc")
        public String name;
        // "price": "300元"
        @SerializedName("price")
        public String price;
    }
}
