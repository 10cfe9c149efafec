/*
 * Declares lookups of int, float and setting values by key, each with a fallback default, plus
 * scaling of ints and floats, context attachment and binding a view to a key. ViewConfigDefaults
 * supplies an empty bindView.
 */
package com.baidu.navisdk.ui.adapter.i;

import android.content.Context;
import android.view.View;

public interface ViewConfig {

    int getDimenInt(int value);

    int getIntOrDefault(String key, int defaultValue);

    int getIntSetting(String key, int defaultValue);

    int scaleInt(int value);

    float scaleValue(float value);

    void bindView(String key, View view, int value);

    void attachContext(Context context, int value);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    final class ViewConfigDefaults {

        public static void bindView(ViewConfig viewConfig, String key, View view, int value) {
        }
    }
}
