/*
 * RecyclerView holder that caches looked-up child views, stores arbitrary tags by integer key and
 * forwards clicks to an item listener along with the adapter, itself and the clicked view.
 */
package com.syrevan.snail.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表Item基类
 *
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private SparseArray<Object> mTags;
    private BaseAdapter mAdapter;

    public BaseViewHolder(BaseAdapter adapter, View itemView) {
        super(itemView);
        this.mAdapter = adapter;
    }

    private final SparseArray<View> viewArray = new SparseArray<>();

    public final <T extends View> T findViewById(int viewId) {
        // A found view is cached, but a missing one is not, so misses repeat the lookup on each
        // call.
        View view = viewArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) viewArray.put(viewId, view);
        }
        return (T) view;
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    public void setTag(int key, Object tag) {
        if (mTags == null) {
            mTags = new SparseArray<>(2);
        }
        mTags.put(key, tag);
    }

    public Object getTag(int key) {
        return mTags != null ? mTags.get(key) : null;
    }

    /**
     * Static, so the debounce is shared by all holders: after one click, further clicks on any
     * holder are ignored until the posted runnable runs from the view's message queue.
     */
    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public void onClick(View view) {
        if (enabled) {
            enabled = false;
            view.post(ENABLE_AGAIN);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mAdapter, this, view);
            }
        }
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
