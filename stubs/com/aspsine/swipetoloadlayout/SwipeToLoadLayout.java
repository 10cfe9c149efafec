// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not served): a ViewGroup
// holding the children with the ids swipe_refresh_header, swipe_target and swipe_load_more_footer (the app's own
// ids, looked up by name; without them, the header and footer are the children of those types and the target the
// other child). Pulling the target down past the header's height refreshes, pulling it up past the
// footer's height loads more (only when a load-more listener is set); the header and footer get the trigger
// callbacks, and setRefreshing/setLoadingMore(true) run the same callbacks and the listener.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    /** Drag offset of the target: above 0 while pulled down, below 0 while pulled up. */
    private int offset;
    /** 1 while the header is dragged, -1 while the footer is, 0 otherwise. */
    private int pull;
    private float lastY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = child("swipe_refresh_header", SwipeRefreshTrigger.class);
        targetView = child("swipe_target", null);
        footerView = child("swipe_load_more_footer", SwipeLoadMoreTrigger.class);
    }

    /** The view with the given id; else the first child of the given trigger type (none: the first non-trigger). */
    private View child(String idName, Class<?> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        for (int i = 0; view == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (type != null ? type.isInstance(child) : !(child instanceof SwipeTrigger)) {
                view = child;
            }
        }
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        SwipeTrigger trigger = trigger(headerView);
        if (refreshing) {
            if (trigger != null) {
                trigger.onPrepare();
                trigger.onMove(height(headerView), false, true);
                trigger.onRelease();
            }
            // The header goes straight to its refreshing position; the library scrolls it there
            // before calling onRefresh.
            startRefresh();
        } else {
            this.refreshing = false;
            finish(trigger);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        SwipeTrigger trigger = trigger(footerView);
        if (loadingMore) {
            if (trigger != null) {
                trigger.onPrepare();
                trigger.onMove(-height(footerView), false, true);
                trigger.onRelease();
            }
            startLoadMore();
        } else {
            this.loadingMore = false;
            finish(trigger);
        }
    }

    private void startRefresh() {
        refreshing = true;
        offset = 0;
        requestLayout();
        if (headerView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) headerView).onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        offset = 0;
        requestLayout();
        if (footerView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) footerView).onLoadMore();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Jumps straight back and resets at once; the library scrolls the target home over its set
     * durations before onReset.
     */
    private void finish(SwipeTrigger trigger) {
        if (trigger != null) {
            trigger.onComplete();
        }
        offset = 0;
        requestLayout();
        if (trigger != null) {
            trigger.onReset();
        }
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (targetView != null) {
            targetView.measure(innerWidth, MeasureSpec.makeMeasureSpec(
                    height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Always the classic style, with header and footer moving along with the target; the
        // library's other swipe styles are not laid out here.
        int shift = refreshing ? height(headerView) : loadingMore ? -height(footerView) : offset;
        int left = getPaddingLeft();
        int top = getPaddingTop() + shift;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            int bottom = b - t - getPaddingBottom() + shift;
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            startDrag(ev);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    startDrag(ev);
                } else {
                    offset += (int) ((ev.getY() - lastY) / 2);
                    offset = pull > 0 ? Math.max(0, offset) : Math.min(0, offset);
                    lastY = ev.getY();
                    trigger(pull > 0 ? headerView : footerView).onMove(offset, false, false);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        float dy = ev.getY() - lastY;
        if (refreshing || loadingMore || targetView == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && trigger(headerView) != null && !targetView.canScrollVertically(-1)) {
            pull = 1;
        } else if (dy < 0 && trigger(footerView) != null && loadMoreListener != null
                && !targetView.canScrollVertically(1)) {
            pull = -1;
        } else {
            return;
        }
        lastY = ev.getY();
        offset = 0;
        trigger(pull > 0 ? headerView : footerView).onPrepare();
    }

    private void release() {
        SwipeTrigger trigger = trigger(pull > 0 ? headerView : footerView);
        boolean past = pull > 0 ? offset >= height(headerView) : -offset >= height(footerView);
        boolean header = pull > 0;
        pull = 0;
        trigger.onRelease();
        // A short pull snaps back here at once; the library scrolls the target home over its
        // release duration.
        if (!past) {
            offset = 0;
            requestLayout();
            trigger.onReset();
        } else if (header) {
            startRefresh();
        } else {
            startLoadMore();
        }
    }
}
