package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * 行车统计
 *
 */
public class DrivingStatistics {

    // "CumulativeTime":"44.07",
    @SerializedName("CumulativeTime")
    public String time;
    // "CumulativeTravel":"7",
    @SerializedName("CumulativeTravel")
    public String trip;
    // "CumulativeMileage":"64.25",
    @SerializedName("CumulativeMileage")
    public String mileage;
    // "BadDriving":"45",
    @SerializedName("BadDriving")
    public String bad;
    // "Reason":"",
    @SerializedName("Reason")
    public String reason;

}
