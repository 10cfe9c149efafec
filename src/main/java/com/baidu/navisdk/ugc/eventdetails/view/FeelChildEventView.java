/*
 * A RelativeLayout that lets an external TouchInterceptor decide whether to take touch events away
 * from its children.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FeelChildEventView extends RelativeLayout {

    private TouchInterceptor interceptCallback;

    public FeelChildEventView(Context context) {
        super(context);
    }

    public FeelChildEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeelChildEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asked on every intercept check. Returning true sends the rest of the gesture to this
        // view, while a null callback keeps the default behavior.
        if (interceptCallback != null && interceptCallback.shouldIntercept(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptCallback(TouchInterceptor interceptCallback) {
        this.interceptCallback = interceptCallback;
    }

}
