package com.syrevan.snail.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Like an item click callback, but also receives the hosting popup window.
 */
public interface OnItemSelectListener {

    void onSelect(PopupWindow popup, BaseAdapter adapter, BaseViewHolder holder, View view);

}
