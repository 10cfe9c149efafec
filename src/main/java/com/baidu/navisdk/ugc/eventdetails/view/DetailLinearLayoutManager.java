/*
 * A LinearLayoutManager that catches exceptions thrown during layout and vertical scrolling and
 * prints their stack trace instead of letting them propagate. It also turns off predictive item
 * animations.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DetailLinearLayoutManager extends LinearLayoutManager {

    public DetailLinearLayoutManager(Context context) {
        super(context);
    }

    public DetailLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and the layout pass then ends early. Other
        // exception types still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception reports 0 pixels scrolled, so RecyclerView treats the gesture as having
        // moved nothing.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive item animations
     * rely on.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
