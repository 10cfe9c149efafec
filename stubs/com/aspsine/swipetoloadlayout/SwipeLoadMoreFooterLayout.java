// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout (not served): the FrameLayout base
// of a footer view, which SwipeToLoadLayout finds among its children and drives through the trigger callbacks.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class SwipeLoadMoreFooterLayout extends FrameLayout implements SwipeTrigger, SwipeLoadMoreTrigger {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
