/*
 * Date and time display modes, each pairing a format pattern with a six-flag array whose true
 * entries line up with the fields in that pattern. For example, YEAR_MONTH_DAY is true, true,
 * true, false, false, false with "yyyy-MM-dd".
 */
package com.syrevan.snail.bean;

public enum DateTimeType {
    ALL(new boolean[]{true, true, true,true, true, true}, "yyyy-MM-dd HH:mm:ss"),
    YEAR_MONTH_DAY_HOUR_MIN(new boolean[]{true, true, true,true, true, false}, "yyyy-MM-dd HH:mm"),
    YEAR_MONTH_DAY(new boolean[]{true, true, true,false, false, false}, "yyyy-MM-dd"),
    YEAR_MONTH(new boolean[]{true, true, false,false, false, false}, "yyyy-MM"),
    YEAR(new boolean[]{true, true, false,false, false, false}, "yyyy"),
    HOUR_MIN_SECOND(new boolean[]{false, false, false,true, true, true}, "HH:mm:ss"),
    HOUR_MIN(new boolean[]{false, false, false, true, true, false}, "HH:mm");

    private boolean[] type;
    private String pattern;

    DateTimeType(boolean[] type, String pattern) {
        this.type = type;
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Returns the enum's own array rather than a copy, so callers must not modify it.
     */
    public boolean[] getType() {
        return type;
    }
}
