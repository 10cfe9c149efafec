/*
 * Binds each manual's picture and device name into an item_manual row, loading the picture through
 * ImageLoader2.
 */
package com.syrevan.snail.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.response.data.ManualResponse;

/**
 * Manual rows: the device model's picture and name; a tap goes to the item click listener.
 */
public class ManualAdapter extends BaseAdapter<ManualResponse> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manual, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ManualResponse item = getItem(position);
        // A null item leaves the recycled row's previous picture and name in place, but the click
        // listener is still set below.
        if (item != null) {
            ImageView image = holder.findViewById(android.R.id.icon);
            TextView name = holder.findViewById(android.R.id.title);
            ImageLoader2.load(holder.getContext(), item.getImageUrl(), image);
            name.setText(item.getDeviceName());
        }
        // Set on every bind so that a recycled row reports taps through the holder that currently
        // owns it.
        holder.itemView.setOnClickListener(holder);
    }
}
