/*
 * Holds one city with its province (codes, names and an abbreviation) as Gson parses it, and
 * orders cities by province code.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

public class InsuranceCity implements Comparable<InsuranceCity> {
    //	"CityId": 420200,
    @SerializedName("CityId")
    public int cityCode;

    // "CityName": "黄石市",
    @SerializedName("CityName")
    public String cityName;

    // "ProvinceId": 420000,
    @SerializedName("ProvinceId")
    public int provinceCode;

    // "ProvinceName": "湖北省",
    @SerializedName("ProvinceName")
    public String provinceName;

    // "ProvinceAbbreviation": "HeB"
    @SerializedName("ProvinceAbbreviation")
    public String provinceAbb;

    @Override
    public int compareTo(InsuranceCity another) {
        // Sorts by provinceCode alone, by subtraction. For example, 420000 against 130000 gives
        // 290000, which is positive, so the first city goes after the second. Cities in the same
        // province compare as 0.
        return this.provinceCode - another.provinceCode;
    }
}
