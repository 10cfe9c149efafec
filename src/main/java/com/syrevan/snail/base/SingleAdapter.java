/*
 * Single-choice adapter that draws each entry as text from a String, a Name or a TradeMark, with
 * an optional TradeMark image. It shows a selected marker on the one row whose position equals
 * mSelect. select moves that mark by refreshing only the old and new rows, and binding uses
 * isSelect to decide whether the marker is visible.
 */
package com.syrevan.snail.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrevan.snail.bean.Name;
import com.syrevan.snail.bean.TradeMark;
import com.syrevan.snail.util.StringUtils;

public class SingleAdapter<T> extends BaseAdapter<T> {

    private int itemViewResource;
    /**
     * Position of the marked row; a negative value marks no row.
     */
    private int mSelect;

    public SingleAdapter(int itemViewResource, int select) {
        this.itemViewResource = itemViewResource;
        mSelect = select;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(itemViewResource, parent, false);
    }

    public boolean isSelect(int position) {
        return position == mSelect;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView title = holder.findViewById(android.R.id.title);
        T entry = getItem(position);
        String name;
        if (entry instanceof String) {
            name = (String) entry;
            title.setText(name);
        } else if (entry instanceof Name) {
            Name item = (Name) entry;
            name = item.name(holder.getContext());
            title.setText(name);

        } else if (entry instanceof TradeMark) {
            TradeMark item = (TradeMark) entry;
            ImageView icon = holder.findViewById(android.R.id.icon);
            if (icon != null) {
                // A resource id takes priority over an image URL, which is loaded with Glide; with
                // neither, INVISIBLE still keeps the icon's space in the layout.
                if (item.getImageResId() != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(item.getImageResId());
                } else if (!StringUtils.isBlank(item.getImage())) {
                    icon.setVisibility(View.VISIBLE);
                    Glide.with(holder.getContext()).load(item.getImage()).into(icon);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }
            }
            name = item.getName();
            title.setText(name);
        }
        // Rows without a selectedIcon view show no marker.
        View view = holder.findViewById(android.R.id.selectedIcon);
        if (view != null) {
            view.setVisibility(isSelect(position) ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(holder);
    }

    /**
     * Refreshes only the affected rows. For example, with the mark at 2, select(5) rebinds rows 2
     * and 5; calling select(5) again does nothing, and select(-1) then clears the mark by
     * rebinding row 5 alone.
     */
    public void select(int position) {
        int select = mSelect;
        if (position != select) {
            mSelect = position;
            if (select >= 0) {
                notifyItemChanged(select);
            }
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }

}
