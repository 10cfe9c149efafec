/*
 * Fills an item_product row with the product's picture through ImageLoader2 and makes the holder
 * the row's click listener. These rows carry no text.
 */
package com.syrevan.snail.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.bean.Product;

/**
 * The mall's product pictures; a tap goes to the item click listener.
 */
public class ProductAdapter extends BaseAdapter<Product> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView image = holder.findViewById(android.R.id.icon);
        ImageLoader2.load(holder.getContext(), getItem(position).getImage(), image);
        // Set on every bind so that a recycled row reports taps through its current holder.
        holder.itemView.setOnClickListener(holder);
    }
}
