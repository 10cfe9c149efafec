/*
 * Holds one violation record parsed from JSON by Gson, with fine, score and time all kept as
 * strings, and orders records by their time string parsed with the DateTimeType.ALL pattern.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

public class Violation implements Comparable<Violation> {

    @SerializedName("VioAction")
    private String action;

    @SerializedName("VioAddress")
    private String address;

    @SerializedName("VioFine")
    private String fine;

    @SerializedName("VioScore")
    private String score;

    @SerializedName("VioTime")
    private String time;

    public String getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public String getFine() {
        return fine;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    /**
     * For example, a record at 08:00 compared with one at 09:00 is before it, so 1 is returned and
     * it sorts after the later one. Both times are parsed twice per call.
     */
    @Override
    public int compareTo(Violation o) {
        // Reversed compared with TripData: a later time sorts first, giving newest-first order.
        // Equal times yield 0.
        if (DateUtils.isBefore(DateUtils.parseDateWithFormat(getTime(), DateTimeType.ALL.getPattern()),
                DateUtils.parseDateWithFormat(o.getTime(), DateTimeType.ALL.getPattern()))) {
            return 1;
        }
        return DateUtils.isBefore(DateUtils.parseDateWithFormat(o.getTime(), DateTimeType.ALL.getPattern()),
                DateUtils.parseDateWithFormat(getTime(), DateTimeType.ALL.getPattern())) ? -1 : 0;
    }
}
