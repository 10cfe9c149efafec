/*
 * Shows cities grouped by province as a two-level list. Each outer row holds one list of cities,
 * shows the province name of its first city, and hosts a nested RecyclerView. onCreateViewHolder
 * gives each outer row its own CityAdapter that shares the outer adapter's item-click listener.
 * onBindViewHolder replaces that adapter's data with the row's group. Inner rows store their city
 * on the holder and register the holder as their click listener.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceCity;

import java.util.List;

/**
 * Each item must be a non-empty list, because binding reads the province name from its first
 * element.
 */
public class ProvinceAdapter extends BaseAdapter<List<InsuranceCity>> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(R.layout.recycler_item_insurance_city_group, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The group row layout must provide android.R.id.title and android.R.id.list views.
        TextView provinceNameTextView = (TextView) holder.findViewById(android.R.id.title);
        RecyclerView recyclerView = (RecyclerView) holder.findViewById(android.R.id.list);
        List<InsuranceCity> cities = getItem(position);
        // The cast holds because onCreateViewHolder installed a CityAdapter on this RecyclerView.
        CityAdapter adapter = (CityAdapter) recyclerView.getAdapter();
        provinceNameTextView.setText(cities.get(0).provinceName);
        adapter.setData(cities);
        // A full refresh is needed because a recycled row may still be showing another province's
        // cities.
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityAdapter adapter = new CityAdapter();
        // Reads the outer click listener when each row is created and hands it to that row's inner
        // adapter.
        adapter.setOnItemClickListener(getOnItemClickListener());
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        RecyclerView recyclerView = (RecyclerView) holder.findViewById(android.R.id.list);
        recyclerView.setAdapter(adapter);
        return holder;
    }

    /**
     * Inner adapter for one province's cities; each item view is a single TextView.
     */
    private static class CityAdapter extends BaseAdapter<InsuranceCity> {
        @Override
        protected View getItemView(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return LayoutInflater.from(context).inflate(R.layout.recycler_item_insurance_city, parent, false);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The city layout's root view is itself the TextView, so no lookup is needed.
            TextView cityNameTextView = (TextView) holder.itemView;
            InsuranceCity city = this.getItem(position);
            cityNameTextView.setText(city != null ? city.cityName : null);
            // Stores the bound city on the holder under key 0, replacing the city from any earlier
            // bind.
            holder.setTag(0, city);
            // Set on every bind so the holder, now tagged with the current city, handles the tap.
            holder.itemView.setOnClickListener(holder);
        }
    }
}
