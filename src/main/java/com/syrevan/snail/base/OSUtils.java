/*
 * Static checks for two vendor ROMs. MIUI is detected through a system property read by
 * reflection, and Flyme through the build display string, which is lower-cased so any
 * capitalisation matches.
 */
package com.syrevan.snail.base;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the vendor systems apart that need their own status bar calls.
 */
public final class OSUtils {

    /**
     * MIUI sets its version name as a system property.
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Flyme names itself in the build's display id.
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * Returns "" when the property is unset or cannot be read.
     */
    private static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is hidden from the SDK, so it is reached by reflection.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The static get(key, default) is invoked with a null receiver and "" as the default,
            // so an unset property also yields ""; any reflection failure is caught below with the
            // same result.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
