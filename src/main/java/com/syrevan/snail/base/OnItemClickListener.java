package com.syrevan.snail.base;

import android.view.View;

/**
 * Callback receiving the adapter, the clicked row's holder and its view.
 */
public interface OnItemClickListener {

    void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View view);

}
