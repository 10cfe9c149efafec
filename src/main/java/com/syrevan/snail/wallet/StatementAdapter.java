/*
 * Fills one row per Statement item with its time, a signed count and the name of its point source.
 * It reads only through the Statement accessors, so any subtype can be listed.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.ManPointSource;
import com.syrevan.snail.bean.Statement;
import com.syrevan.snail.util.DateUtils;

/**
 * 流水记录列表适配器
 */
public class StatementAdapter<T extends Statement> extends BaseAdapter<T> {
    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(2131493207, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Statement data = getItem(position);
        if (data == null) {
            return;
        }
        // The row layout must provide the platform ids text1, text2 and title for these three
        // views.
        TextView tvStatementTime = holder.findViewById(android.R.id.text1);
        TextView tvStatementCount = holder.findViewById(android.R.id.text2);
        TextView tvStatementType = holder.findViewById(android.R.id.title);
        // Time is shown down to the minute using the YEAR_MONTH_DAY_HOUR_MIN pattern.
        String sTime = DateUtils.formatDateString(data.time(), DateTimeType.YEAR_MONTH_DAY_HOUR_MIN.getPattern());
        // A source value that matches no ManPointSource constant shows as OTHER.
        ManPointSource source = ManPointSource.valueOf(data.source());
        int count = data.count();
        tvStatementTime.setText(sTime);
        // Only positive counts get a plus sign: 5 shows "+5", 0 shows "0", and -3 shows "-3" using
        // the number's own minus sign.
        tvStatementCount.setText((count > 0 ? "+" : "") + count);
        tvStatementType.setText(source.getName());
    }
}
