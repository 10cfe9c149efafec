/*
 * Every method reads through JarUtils.getResources, and the style flags are accepted but do not
 * change the result.
 */
package com.baidu.navisdk.ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.util.jar.JarUtils;

/**
 * Reads the SDK's strings, colours and drawables and applies them to views. The SDK's resources
 * here have the day style only, so the day-style variants read the same values.
 */
public class UiUtils {

    public static String getString(int id) {
        return JarUtils.getResources().getString(id);
    }

    public static int getColor(int id) {
        // A null theme means the colour is read as defined, with no theme attributes resolved.
        return JarUtils.getResources().getColor(id, null);
    }

    public static int getColor(int id, boolean dayStyle) {
        return getColor(id);
    }

    public static Drawable getDrawable(int id, boolean dayStyle) {
        return JarUtils.getResources().getDrawable(id, null);
    }

    public static void setTextColor(TextView view, int colorId) {
        // The id is a colour resource id, not a colour value.
        view.setTextColor(getColor(colorId));
    }

    public static void setBackground(View view, int drawableId) {
        view.setBackground(getDrawable(drawableId, true));
    }

    public static void resetBackground(View view) {
        // A null background removes the current one.
        view.setBackground(null);
    }
}
