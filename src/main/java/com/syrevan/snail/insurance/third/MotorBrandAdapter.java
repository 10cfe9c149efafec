/*
 * Binds motor brands to item_menu rows, showing each brand's name. Above the first brand of each
 * index group it shows a header with that brand's letters. The header decision scans the whole
 * list through getLetterPosition, so it relies on brands sharing an index being contiguous;
 * otherwise a later run of the same index shows no header.
 */
package com.syrevan.snail.insurance.third;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.MotorBrand;

/**
 * @description 品牌适配器
 */
public class MotorBrandAdapter extends BaseAdapter<MotorBrand> {

    @Override protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Example: indexes A, A, B at positions 0, 1, 2 give getLetterPosition of 0 for A and 2
        // for B. Rows 0 and 2 therefore show headers and row 1 hides its header.
        MotorBrand brand = getItem(position);
        TextView tvAnchor = (TextView) holder.findViewById(R.id.tv_anchor);
        TextView tvText = (TextView) holder.findViewById(R.id.tv_text);
        tvText.setText(brand.getName());
        // Show the letter header only on the first brand of each letter group
        if (position == getLetterPosition(brand.getIndex())) {
            tvAnchor.setVisibility(View.VISIBLE);
            tvAnchor.setText(brand.getLetters());
        } else {
            // Clearing both the text and the visibility keeps a reused row from keeping a header
            // from an earlier binding.
            tvAnchor.setText(null);
            tvAnchor.setVisibility(View.GONE);
        }
        tvText.setOnClickListener(holder);
    }

    /**
     * Scans linearly for the first item whose index equals idx, skipping null items, and returns
     * -1 when none matches or the list is empty. It runs on every bind, so binding one row costs
     * time proportional to the list length.
     */
    public int getLetterPosition(char idx) {
        int count = getItemCount();
        for (int i=0; i<count; i++) {
            MotorBrand p = getItem(i);
            if (p != null && idx == p.getIndex()) {
                return i;
            }
        }
        return -1;
    }
}
