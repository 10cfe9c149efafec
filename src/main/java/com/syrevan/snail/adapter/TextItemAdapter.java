/*
 * Lists plain strings, one per row. Each string is bound to the row's text1 view, and taps on that
 * text go through the row's holder.
 */
package com.syrevan.snail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;

import java.util.List;

public class TextItemAdapter extends BaseAdapter<String> {

    /**
     * The data is set once at construction through setData, and no change notification is
     * requested here.
     */
    public TextItemAdapter(List<String> data) {
        setData(data);
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493144, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textView = holder.findViewById(android.R.id.text1);
        textView.setText(getItem(position));
        // The holder itself is used as the click listener, so a tap reaches the holder rather than
        // this adapter.
        textView.setOnClickListener(holder);
    }
}
