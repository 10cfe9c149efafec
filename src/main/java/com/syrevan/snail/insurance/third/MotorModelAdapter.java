/*
 * Binds motor models to item_menu rows with each model's name. Only the row at position 0 shows a
 * header, holding the letter given through setLetter.
 */
package com.syrevan.snail.insurance.third;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.MotorModel;

/**
 * @description 车型号适配器
 */
public class MotorModelAdapter extends BaseAdapter<MotorModel> {

    /**
     * Header text for the first row; it stays null until setLetter is called, which shows an empty
     * header.
     */
    private String letter;

    /**
     * Does not notify the adapter, so rows already bound keep the old header until they are bound
     * again.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MotorModel brand = getItem(position);
        TextView tvAnchor = (TextView) holder.findViewById(R.id.tv_anchor);
        TextView tvText = (TextView) holder.findViewById(R.id.tv_text);
        tvText.setText(brand.name);
        if (position == 0) {
            tvAnchor.setVisibility(View.VISIBLE);
            tvAnchor.setText(letter);
        } else {
            // Resetting the hidden header keeps a reused row from showing the letter from an
            // earlier binding at position 0.
            tvAnchor.setText(null);
            tvAnchor.setVisibility(View.GONE);
        }
        // Clicks on the name go to the holder, which acts as the click listener.
        tvText.setOnClickListener(holder);
    }
}
