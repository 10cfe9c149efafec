/*
 * Returns true for each touch event that the layout should keep from its children.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.view.MotionEvent;

/** Decides whether a layout takes a touch away from its children. */
public interface TouchInterceptor {
    boolean shouldIntercept(MotionEvent ev);
}
