/*
 * Popup window holding a single-choice list whose rows come from any BaseAdapter, by default a
 * SingleAdapter that marks one selected position. A row click is passed, together with the popup,
 * to an OnItemSelectListener. Both list-taking constructors end in the adapter-taking one, which
 * inflates the layout, attaches the adapter and sets the window options; the list is loaded only
 * afterwards. showAtLocation positions the window next to its parent through PopupwindowUtils.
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

import com.syrevan.snail.R;

import java.util.List;

public class PopupSingle<T> extends PopupWindow {

    private final OnItemSelectListener mOnItemSelectListener;

    public PopupSingle(Context context, int width, BaseAdapter<T> adapter,
                       OnItemSelectListener listener) {
        super(context);
        mOnItemSelectListener = listener;
        View contentView = LayoutInflater.from(context).inflate(2131493900, null);
        RecyclerView list_menu = contentView.findViewById(R.id.list_menu);

        // The listener is invoked without a check, so it must be non-null.
        adapter.setOnItemClickListener((adapterP, holder, view) ->
                mOnItemSelectListener.onSelect(PopupSingle.this, adapterP, holder, view));
        list_menu.setAdapter(adapter);

        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PopupSingle(Context context, int width, List<T> list, int itemViewResource, int select,
                       OnItemSelectListener listener) {
        // select is the position that SingleAdapter marks as chosen at the start.
        this(context, width, list, new SingleAdapter<>(itemViewResource, select), listener);
    }

    public PopupSingle(Context context, int width, List<T> list, BaseAdapter<T> adapter,
                       OnItemSelectListener listener) {
        // The adapter is attached before its data is set, so notifyDataSetChanged refreshes the
        // list that is already showing it.
        this(context, width, adapter, listener);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        int[] location = PopupwindowUtils.calculatePopWindowPos(parent, getContentView(), x, y);
        super.showAtLocation(parent, gravity, location[0], location[1]);
    }


}
