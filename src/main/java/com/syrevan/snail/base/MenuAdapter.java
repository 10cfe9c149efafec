/*
 * Binds a list of Item entries into rows of one inflated layout, each with an optional icon and a
 * title, and gives the first and last rows their own backgrounds. getItemViewType sorts each
 * position into head, foot or middle. onCreateViewHolder picks a drawable background by that type
 * when a holder is made. onBindViewHolder fills the icon and title and makes the holder the row's
 * click listener.
 */
package com.syrevan.snail.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.syrevan.snail.bean.Item;

public class MenuAdapter<T extends Item> extends BaseAdapter<T> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_FOOT = 2;

    /**
     * Layout resource inflated for every row, whatever its view type.
     */
    private int itemViewResource;

    public MenuAdapter(int itemViewResource) {
        this.itemViewResource = itemViewResource;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(itemViewResource, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked before the last position, so a one-item list gives a head row
        // only; with two items, positions 0 and 1 are head and foot and there is no middle row.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOT;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView icon = holder.findViewById(android.R.id.icon);
        TextView title = holder.findViewById(android.R.id.title);
        Item item = getItem(position);
        // An icon id of 0 hides the icon; clearing the drawable first keeps a recycled row from
        // holding its old image.
        if (item.icon() != 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.icon());
        } else {
            icon.setImageDrawable(null);
            icon.setVisibility(View.GONE);
        }
        CharSequence name = item.name(holder.getContext());
        title.setText(name);
        holder.itemView.setOnClickListener(holder);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // RecyclerView reuses a holder only for the same view type, so a background set once here
        // stays right for every later bind.
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                holder.itemView.setBackground(
                        ContextCompat.getDrawable(holder.getContext(), 2131233962));
                break;
            case VIEW_TYPE_FOOT:
                holder.itemView.setBackground(
                        ContextCompat.getDrawable(holder.getContext(), 2131233961));
                break;
            default:
                holder.itemView.setBackground(
                        ContextCompat.getDrawable(holder.getContext(), 2131233960));
                break;
        }
        return holder;
    }


}
