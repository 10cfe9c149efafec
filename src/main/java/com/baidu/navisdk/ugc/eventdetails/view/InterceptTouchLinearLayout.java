/*
 * A LinearLayout that lets an external TouchInterceptor decide whether to take touch events away
 * from its children.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {

    private TouchInterceptor interceptListener;

    public InterceptTouchLinearLayout(Context context) {
        super(context);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asked on every intercept check. Returning true sends the gesture to this view, while a
        // null listener keeps the default RelativeLayout-free LinearLayout behavior.
        if (interceptListener != null && interceptListener.shouldIntercept(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchListener(TouchInterceptor listener) {
        this.interceptListener = listener;
    }
}
