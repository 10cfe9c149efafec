/*
 * One instance converts dp to px using the display density of the context that ActivityHolder
 * gives.
 */
package com.baidu.navisdk.util.common;

import com.baidu.navisdk.framework.ActivityHolder;

/** Screen measures of the device the SDK runs on. */
public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    /** Pixels for the given density-independent pixels, rounded. */
    public int dip2px(int dip) {
        float density = ActivityHolder.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values; for example, 15 dp at density
        // 1.5 is 22.5, which gives 23.
        return (int) (dip * density + 0.5f);
    }
}
