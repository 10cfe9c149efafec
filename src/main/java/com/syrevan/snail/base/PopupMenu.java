/*
 * Popup window that lists Item entries through a MenuAdapter and reports each row click, together
 * with the popup itself, to one OnItemSelectListener. The constructor builds the list, the adapter
 * and the window settings in one go. showAtLocation places the window next to its parent view
 * using PopupwindowUtils.
 */
package com.syrevan.snail.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.bean.Item;

import java.util.List;

public class PopupMenu<T extends Item> extends PopupWindow {

    private final OnItemSelectListener mOnItemSelectListener;

    public PopupMenu(Context context, int width, List<T> list, int itemViewResource, OnItemSelectListener listener) {
        super(context);
        mOnItemSelectListener = listener;
        View contentView = LayoutInflater.from(context).inflate(2131493901, null);
        RecyclerView list_menu = contentView.findViewById(android.R.id.list);

        MenuAdapter<T> adapter = new MenuAdapter<>(itemViewResource);
        // The listener is called without a null check, so it must be non-null; passing the popup
        // lets it dismiss the window.
        adapter.setOnItemClickListener((adapterP, holder, view) ->
                mOnItemSelectListener.onSelect(PopupMenu.this, adapterP, holder, view));
        adapter.setData(list);
        list_menu.setAdapter(adapter);

        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Here x and y act as offsets from the parent view, not as screen coordinates; the helper
        // places the popup below the parent, or above it when the space below is too short.
        int[] location = PopupwindowUtils.calculatePopWindowPos(parent, getContentView(), x, y);
        super.showAtLocation(parent, gravity, location[0], location[1]);
    }

}
