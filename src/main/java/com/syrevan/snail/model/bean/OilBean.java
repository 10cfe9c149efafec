/*
 * Plain Gson model for a fuel price entry at a gas station. It holds province, city and county
 * names, station id, name and address, fuel grade, a kind code and two per-litre prices. It has
 * only getters and is not Parcelable.
 */
package com.syrevan.snail.model.bean;

import com.google.gson.annotations.SerializedName;

public class OilBean {

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getGasAddress() {
        return gasAddress;
    }

    public String getGasId() {
        return gasId;
    }

    public String getGasName() {
        return gasName;
    }

    public String getOilName() {
        return oilName;
    }

    public int getOilType() {
        return oilType;
    }

    /**
     * Prices stay strings as received, so callers must parse them before arithmetic; non-numeric
     * text is not rejected here.
     */
    public String getPriceGun() {
        return priceGun;
    }

    public String getPriceYfq() {
        return priceYfq;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * 省名称
     */
    @SerializedName("ProvinceName")
    private String provinceName;

    /**
     * 市名称
     */
    @SerializedName("CityName")
    private String cityName;

    /**
     * 县名称
     */
    @SerializedName("CountyName")
    private String countyName;

    /**
     * 加油站id
     */
    private String gasId;

    /**
     * 加油站名称
     */
    private String gasName;

    /**
     * 加油站地址
     */
    private String gasAddress;

    /**
     * 油号
     */
    private String oilName;

    /**
     * 种类
     */
    private int oilType;

    /**
     * 枪价/升
     */
    private String priceGun;

    /**
     * 油价/升
     */
    private String priceYfq;
}
