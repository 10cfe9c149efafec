/*
 * Fills a map of named DimenScaleRatio entries with defaults for five keys: new_energy, parking,
 * high_way, mini_map and road_name. A key keeps its existing entry unless that entry is missing or
 * null. The map is reached through the single shared INSTANCE, because the constructor is private.
 */
package com.baidu.navisdk.ui.adapter;

import com.baidu.navisdk.model.datastruct.DimenScaleRatio;

import java.util.HashMap;

public final class EnergyDefaults {

    public static final EnergyDefaults INSTANCE = new EnergyDefaults();

    private EnergyDefaults() {}

    public HashMap<String, DimenScaleRatio> addDefaults(HashMap<String, DimenScaleRatio> map) {
        // A null argument gets a fresh map; otherwise the caller's map is changed in place and the
        // same object is returned.
        HashMap<String, DimenScaleRatio> scaleMap = map == null ? new HashMap<String, DimenScaleRatio>() : map;

        // Testing get() against null means a key explicitly mapped to null is replaced too, not
        // only an absent key.
        if (scaleMap.get("new_energy") == null) {
            scaleMap.put("new_energy", new DimenScaleRatio("new_energy", 1.4f, 1.4f));
        }
        if (scaleMap.get("parking") == null) {
            scaleMap.put("parking", new DimenScaleRatio("parking", 1.4f, 1.4f));
        }
        if (scaleMap.get("high_way") == null) {
            scaleMap.put("high_way", new DimenScaleRatio("high_way", 1.4f, 1.4f));
        }
        if (scaleMap.get("mini_map") == null) {
            scaleMap.put("mini_map", new DimenScaleRatio("mini_map", 1.4f, 1.4f));
        }
        if (scaleMap.get("road_name") == null) {
            // road_name uses 1.3 on both values, while the other four keys use 1.4.
            scaleMap.put("road_name", new DimenScaleRatio("road_name", 1.3f, 1.3f));
        }
        return scaleMap;
    }
}
