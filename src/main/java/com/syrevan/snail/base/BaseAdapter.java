/*
 * Base RecyclerView adapter over a list; subclasses supply item views and each holder gets the
 * adapter's click listener. A null list counts as empty.
 */
package com.syrevan.snail.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> mData = null;

    protected abstract View getItemView(ViewGroup viewGroup, int position);

    public List<T> getData() {
        // Lazily creates and stores an empty list, so callers can add items straight into it.
        if (mData == null) mData = new ArrayList<>();
        return mData;
    }

    public void setData(List<T> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type, not an adapter position, is passed as getItemView's second argument.
        View itemView = getItemView(viewGroup, viewType);
        BaseViewHolder holder = new BaseViewHolder(this, itemView);
        // Holders keep the listener present at creation; replacing it later reaches only new
        // holders.
        holder.setOnItemClickListener(onItemClickListener);
        return holder;
    }

    public final int getRealCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemCount() {
        return getRealCount();
    }

    /**
     * Returns null when there is no list or the position is outside 0..size-1; the exception is
     * printed, not thrown.
     */
    public T getItem(int position) {
        T item = null;
        try {
            if (mData != null) item = mData.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return item;
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

}
