/*
 * Shows a list of record entries, one row per item, each with a cause, a formatted amount and a
 * time. The type parameter lets any RecordDetail subtype use the same row layout.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.RecordDetail;
import com.syrevan.snail.util.NumberFormatUtils;

/**
 * @Description: 明细项
 */

public class RecordDetailAdapter<T extends RecordDetail> extends BaseAdapter<T> {
    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493204, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecordDetail recordDetail = getItem(position);
        // Null items are skipped, and the row's views are left untouched.
        if (recordDetail != null) {
            TextView tv_cause = (TextView) holder.findViewById(R.id.tv_cause);
            TextView tv_amount = (TextView) holder.findViewById(R.id.tv_amount);
            TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);

            tv_cause.setText(recordDetail.getCause());
            // The amount is first formatted by NumberFormatUtils, then inserted into a string
            // resource.
            tv_amount.setText(holder.getContext().getString(2131822585, NumberFormatUtils.formatDefaultDecimal(recordDetail.getAmount())));
            tv_time.setText(recordDetail.getTime());
        }
    }
}
