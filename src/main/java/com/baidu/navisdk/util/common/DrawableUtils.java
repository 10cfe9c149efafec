/*
 * Tints a drawable with one color by wrapping it through DrawableCompat and mutating it first, so
 * other drawables sharing its state keep their look; null returns null.
 */
package com.baidu.navisdk.util.common;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
