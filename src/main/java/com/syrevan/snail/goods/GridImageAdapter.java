/*
 * Lays out uploaded pictures followed by an add cell. getItemCount adds one slot while the real
 * count is below maxCount, and getItemViewType marks every position past the real items as the add
 * cell. Picture cells load their local path and show the delete button only when deletable is set.
 */
package com.syrevan.snail.goods;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.image.loader.ImageLoader2;

/**
 * Picture grid for uploads. Each item pairs the local path with the server path; while there are
 * fewer than maxCount pictures a trailing "add" cell of view type 1 follows them. Taps on a cell
 * and on its delete button (android.R.id.button1) go to the item click listener.
 */
public class GridImageAdapter extends BaseAdapter<Pair<String, String>> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final int maxCount;
    private final boolean deletable;

    public GridImageAdapter(int maxCount, boolean deletable) {
        this.maxCount = maxCount;
        this.deletable = deletable;
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        // With maxCount 3: no pictures give 1 cell, two give 3 cells, and three give 3 cells with
        // no add cell.
        return count < maxCount ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot can be past the real count, since at most one extra slot is added.
        return position < getRealCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView image = holder.findViewById(android.R.id.icon);
        View delete = holder.findViewById(android.R.id.button1);
        if (getItemViewType(position) == TYPE_ADD) {
            // A load still running for a recycled picture cell would cover the add icon.
            Glide.with(holder.getContext()).clear(image);
            image.setImageResource(R.drawable.ic_photo_add);
            delete.setVisibility(View.GONE);
        } else {
            // The picture loads from the local path (first); the server path is not shown.
            ImageLoader2.load(holder.getContext(), getItem(position).first, image);
            delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
            // The delete listener is set only on picture cells; the add cell hides the button.
            delete.setOnClickListener(holder);
        }
        holder.itemView.setOnClickListener(holder);
    }
}
