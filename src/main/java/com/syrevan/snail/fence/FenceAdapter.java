/*
 * Binds fence rows from FenceResponse items, putting the name into text1 and the radius, formatted
 * with a 米 suffix, into text2. The row and both buttons use the holder as their click listener, so
 * the item click listener tells them apart by the view it receives.
 */
package com.syrevan.snail.fence;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.FenceResponse;

/**
 * Fence rows: name and radius, with an edit (android.R.id.button1) and a delete
 * (android.R.id.button2) button. Taps on the row and on both buttons go to the item click
 * listener.
 */
public class FenceAdapter extends BaseAdapter<FenceResponse> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fence, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FenceResponse item = getItem(position);
        if (item != null) {
            TextView name = holder.findViewById(android.R.id.text1);
            TextView radius = holder.findViewById(android.R.id.text2);
            name.setText(item.getName());
            radius.setText(String.format("半径%s米", item.getRadius()));
        }
        // Listeners are set even when the item is null, so a row with no data still reports taps.
        holder.itemView.setOnClickListener(holder);
        holder.findViewById(android.R.id.button1).setOnClickListener(holder);
        holder.findViewById(android.R.id.button2).setOnClickListener(holder);
    }
}
