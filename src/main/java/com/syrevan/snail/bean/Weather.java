/*
 * Lists weather conditions with a numeric id, a display text and an icon resource; UNKNOWN and
 * both clear-sky entries share one icon. The enum only holds these values and has no lookup from
 * an id.
 */
package com.syrevan.snail.bean;

import androidx.annotation.DrawableRes;

public enum Weather {
    UNKNOWN(0, "--", 2131231686),
    // 白天晴
    CLEAR_DAY(1, "晴", 2131231686),
    // 夜晚晴
    CLEAR_NIGHT(2, "晴", 2131231686),
    // 多云
    PARTLY_CLOUDY_DAY(3, " 多云", 2131231683),
    // 晚上多云
    PARTLY_CLOUDY_NIGHT(4, "多云", 2131231683),
    // 阴
    CLOUDY(5, "阴", 2131231681),
    // 大风
    WIND(6, "大风", 2131231687),
    // 雾霾
    HAZE(7, "雾霾", 2131231682),
    // 雨
    RAIN(8, "雨", 2131231684),
    // 雪
    SNOW(9, "雪", 2131231685);

    Weather(int id, String value, @DrawableRes int icon) {
        this.id = id;
        this.value = value;
        this.icon = icon;
    }

    @DrawableRes
    private int icon;
    private int id;
    private String value;

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
