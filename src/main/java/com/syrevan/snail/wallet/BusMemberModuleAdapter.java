/*
 * Shows every BusMemberModule constant as an icon-and-label row, taking its items from the enum
 * itself rather than from a supplied data list, and hands row clicks to the view holder.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.BusMemberModule;

public class BusMemberModuleAdapter extends BaseAdapter<BusMemberModule> {

    @Override
    public BusMemberModule getItem(int position) {
        // Position maps straight to enum declaration order, so reordering the constants reorders
        // the rows; valid positions run from 0 to values().length - 1, matching getItemCount.
        return BusMemberModule.values()[position];
    }

    @Override
    public int getItemCount() {
        return BusMemberModule.values().length;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_module, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView ivIcon = (ImageView) holder.findViewById(android.R.id.icon);
        TextView tvText = (TextView) holder.findViewById(android.R.id.text1);
        BusMemberModule module = getItem(position);
        if (module != null) {
            ivIcon.setImageResource(module.getIcon());
            tvText.setText(module.stringId());
        }

        // The listener is set on every bind, even when module is null, so each row stays
        // clickable.
        holder.itemView.setOnClickListener(holder);
    }
}
