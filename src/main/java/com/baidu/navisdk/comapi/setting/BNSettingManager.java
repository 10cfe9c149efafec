/*
 * Writes one flag to a private preference file of the current application, which it finds through
 * ActivityHolder.
 */
package com.baidu.navisdk.comapi.setting;

import android.content.Context;

import com.baidu.navisdk.framework.ActivityHolder;

/** The navigation SDK's saved settings, kept in the preference file "navi_setting". */
public class BNSettingManager {
    private static final String PREF_NAME = "navi_setting";

    /** Saves whether the multi-screen (mini map) function is licensed. */
    public static void setMiniMapLicense(boolean licensed) {
        ActivityHolder.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("mini_map_license", licensed).apply();
    }
}
