/*
 * Builds a price summary list. updateSummary turns the order inputs into labelled rows plus a
 * computed total, and the adapter appends one extra row at the end that shows that total. Only
 * updateSummary changes the rows and the total, and it refreshes the whole list each time.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceCompany2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AccidentPriceAdapter extends BaseAdapter<Pair<String, String>> {

    /**
     * Sum of the base price and all per-person fees, or 0 when the inputs are incomplete; the last
     * row shows it.
     */
    private double totalPrice;

    public void updateSummary(Context context, long validDays, int insuranceCount, int peopleCount, String singlePrice, List<InsuranceCompany2.Fee> fees) {
        // The price string is parsed only after the three counts pass, because && stops early.
        // Once it is reached, a null or non-numeric price throws from the BigDecimal constructor.
        if (validDays > 0 && insuranceCount > 0 && peopleCount > 0 && new BigDecimal(singlePrice).doubleValue() > 0) {
            List<Pair<String, String>> summary = new ArrayList<>(4);
            summary.add(new Pair<>("投保时长", context.getString(R.string.tipsInsureDays, validDays)));

            summary.add(new Pair<>("购买份数", context.getString(R.string.tipsBuyAmount, insuranceCount)));
            summary.add(new Pair<>("购买人数", context.getString(R.string.tipsInsurePersons, peopleCount)));
            summary.add(new Pair<>("购买单价", String.format("%s元/每人每份", singlePrice)));

            // For singlePrice "10", 2 copies and 3 people the base is 10 × 6 = 60.0. Per-person
            // fees of "5" and "2" then add 15 and 6, giving 81.0.
            totalPrice = new BigDecimal(singlePrice).multiply(new BigDecimal(insuranceCount * peopleCount)).doubleValue();
            double totalFee = 0D;
            if (fees != null) {
                for (InsuranceCompany2.Fee fee : fees) {
                    summary.add(new Pair<>(fee.name, String.format("%s元/每人", fee.price)));
                    totalFee = new BigDecimal(totalFee).add(new BigDecimal(fee.price).multiply(new BigDecimal(peopleCount))).doubleValue();
                }
                totalPrice = new BigDecimal(totalPrice).add(new BigDecimal(totalFee)).doubleValue();
            }
            super.setData(summary);

        } else {
            super.setData(null);
            totalPrice = 0D;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int realCount = getRealCount();
        // Adds one slot for the total row, and gives none at all when there is no data; four base
        // rows plus two fee rows give a count of 7.
        return realCount > 0 ? realCount + 1 : 0;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_price_total, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_price, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        if (position == itemCount - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Type 1 is only the last position, so earlier positions map straight to summary rows, and
        // the total prints through String.valueOf, e.g. 81.0.
        if (holder.getItemViewType() == 1) {
            ((TextView) holder.findViewById(R.id.value)).setText(String.valueOf(totalPrice));
        } else {
            Pair<String, String> summary = getItem(position);
            ((TextView) holder.findViewById(R.id.title)).setText(summary.first);
            ((TextView) holder.findViewById(R.id.value)).setText(summary.second);
        }
    }
}
