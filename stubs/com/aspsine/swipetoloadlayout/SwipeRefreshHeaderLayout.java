// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout (not served): the FrameLayout base
// of a header view, which SwipeToLoadLayout finds among its children and drives through the trigger callbacks.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class SwipeRefreshHeaderLayout extends FrameLayout implements SwipeTrigger, SwipeRefreshTrigger {

    /**
     * The library's class also has one- and two-argument constructors.
     */
    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
