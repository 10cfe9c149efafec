/*
 * Binds purchase records into list rows, filling six text views from a BuyRecord. Blank price and
 * ratio values give empty cells. The last column shows the formatted ratio price when the record's
 * status equals the localized text of Status.EFFECTIVE, and otherwise shows the raw status text.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.Status;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.StringUtils;

public class BuyRecordAdapter extends BaseAdapter<BuyRecord> {
    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the list to attach the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(2131493181, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BuyRecord record = getItem(position);
        // A null record returns before any view is looked up or changed.
        if (record == null) {
            return;
        }
        TextView timeView = holder.findViewById(R.id.tv_time);
        TextView modelView = holder.findViewById(R.id.tv_model);
        TextView priceView = holder.findViewById(R.id.tv_price);
        TextView numberView = holder.findViewById(R.id.tv_number);
        TextView ratioView = holder.findViewById(R.id.tv_ratio);
        TextView statusView = holder.findViewById(R.id.tv_status);

        timeView.setText(DateUtils.formatDateString(record.getTime(), DateTimeType.YEAR_MONTH_DAY.getPattern()));
        modelView.setText(record.getModel());
        // A blank price gives an empty cell; otherwise the price is the format argument of a
        // string resource.
        priceView.setText(StringUtils.isBlank(record.getPrice()) ? "" :
                holder.getContext().getString(2131822585, record.getPrice()));
        numberView.setText(record.getNumber());
        // A ratio of "12.5" shows as "12.5%"; a blank ratio stays empty.
        ratioView.setText(StringUtils.isBlank(record.getRatio()) ? "" : record.getRatio() + "%");
        // The comparison is against the resource text in the current locale, so the record's
        // status must match that string exactly to take the ratio-price branch.
        String status = holder.getContext().getString(Status.EFFECTIVE.stringId());
        if (status.equals(record.getStatus())) {
            statusView.setText(StringUtils.isBlank(record.getRatioPrice()) ? "" :
                    holder.getContext().getString(2131822585, record.getRatioPrice()));
        } else {
            // Any other status, including null, is shown as text, with null turned into an empty
            // string.
            statusView.setText(StringUtils.nullToEmpty(record.getStatus()));
        }
    }
}
