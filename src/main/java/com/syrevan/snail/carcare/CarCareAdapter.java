/*
 * Shows a header row, followed by either one placeholder row or the follower records, with records
 * alternating between two row layouts. Adapter positions are one ahead of data indexes because the
 * header always sits at position 0.
 */
package com.syrevan.snail.carcare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.CarCareResponse;

public class CarCareAdapter extends BaseAdapter<CarCareResponse> {

    @Override
    public int getItemCount() {
        // Counts the header plus at least one row. No records gives 2 (header and placeholder),
        // and three records gives 4.
        return (getRealCount() <= 0 ? 1 : getRealCount()) + 1;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return LayoutInflater.from(parent.getContext()).inflate(2131493234, parent, false);
        } else if (viewType == 0) {
            return LayoutInflater.from(parent.getContext()).inflate(2131493238, parent, false);
        } else if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(2131493236, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(2131493237, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (-1), and with no records the next row is the placeholder (0).
        // Otherwise odd positions give type 2 and even positions type 1, so the first record, at
        // position 1, uses type 2.
        if (position == 0) {
            return -1;
        } else if (getRealCount() <= 0) {
            return 0;
        } else
            return position % 2 + 1;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only record rows are bound; header and placeholder rows keep the text from their
        // layouts.
        if (holder.getItemViewType() == 1 || holder.getItemViewType() == 2) {
            CarCareResponse response = getItem(position - 1);
            if (response != null) {
                TextView textView = holder.findViewById(android.R.id.text1);
                TextView textMobile = holder.findViewById(android.R.id.text2);
                // The label number is the adapter position, so the first record is numbered 1.
                textView.setText(String.format("关爱人%s", position));
                textMobile.setText(response.getMobile());
                // The holder is set as button1's click listener; the activity registers
                // onItemClick on this adapter, which asks for confirmation before deleting.
                holder.findViewById(android.R.id.button1).setOnClickListener(holder);
            }
        }
    }
}
