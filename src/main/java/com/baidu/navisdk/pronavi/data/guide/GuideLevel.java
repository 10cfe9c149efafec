/*
 * Lists guidance levels, each tied to a fixed integer code that getCode returns.
 */
package com.baidu.navisdk.pronavi.data.guide;

public enum GuideLevel {
    HIDE_GUIDE(-1),
    VDR_FUZZY(0),
    VDR_LOW_PRECISION(1),
    HIGHWAY(2),
    EXIT_MAIN_ROAD(3),
    FUZZY(4),
    /**
     * NORMAL uses 101, not the next value after 4.
     */
    NORMAL( 101);

    private final int code;

    private GuideLevel(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
