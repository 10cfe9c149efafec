/*
 * Adds a default DimenScaleRatio for the interval_speed key, with 0.75 on both values. It does so
 * only when that key is absent or mapped to null. A null input yields a new map holding just this
 * entry.
 */
package com.baidu.navisdk.ui.adapter;

import com.baidu.navisdk.model.datastruct.DimenScaleRatio;

import java.util.HashMap;

public final class IntervalSpeedDefaults {

    public static final IntervalSpeedDefaults INSTANCE = new IntervalSpeedDefaults();

    private IntervalSpeedDefaults() {}

    public HashMap<String, DimenScaleRatio> addDefaults(HashMap<String, DimenScaleRatio> map) {
        HashMap<String, DimenScaleRatio> scaleMap = map == null ? new HashMap<String, DimenScaleRatio>() : map;

        if (scaleMap.get("interval_speed") == null) {
            scaleMap.put("interval_speed", new DimenScaleRatio("interval_speed", 0.75f, 0.75f));
        }
        return scaleMap;
    }
}
