/*
 * Adapter listing map search suggestions, one inflated item_search_suggestion row per entry, with
 * the suggestion key as the title and city plus district as the detail line.
 */
package com.syrevan.snail.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;

public class SearchSuggestionAdapter extends BaseAdapter<SuggestionResult.SuggestionInfo>{
    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false: the parent is passed only so the row gets the right layout
        // params, and the list attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_search_suggestion, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        TextView detailView = (TextView) holder.findViewById(android.R.id.text1);
        SuggestionResult.SuggestionInfo info = getItem(position);
        titleView.setText(info.getKey());
        // City and district are joined with no separator between them.
        detailView.setText(info.getCity() + info.getDistrict());
        // The holder itself is the row's click listener, so taps go through BaseViewHolder's click
        // handling.
        holder.itemView.setOnClickListener(holder);
    }
}
