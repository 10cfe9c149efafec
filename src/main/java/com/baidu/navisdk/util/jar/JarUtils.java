/*
 * Reads resources through the context that ActivityHolder gives, and inflates layouts with a
 * LayoutInflater from the caller's context.
 */
package com.baidu.navisdk.util.jar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.ActivityHolder;

/**
 * The SDK's resources and layouts. They are merged into the application's, so they are read
 * through the application context.
 */
public class JarUtils {

    public static Resources getResources() {
        return ActivityHolder.getInstance().getContext().getResources();
    }

    /** Inflates the layout; with a parent, the layout is added to it and the parent returned. */
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // With a null parent the new view is returned, and its root's layout attributes are
        // dropped because there are no parent params to build.
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    /** Inflates the layout with the parent's layout parameters; it is added to the parent only when attachToRoot. */
    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        // Returns the parent when the view is attached; otherwise it returns the inflated view
        // itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }
}
