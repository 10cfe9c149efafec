/*
 * Lists the priced items of an InsuranceAmount in a RecyclerView and adds one extra row for the
 * total. setAmount stores the total and hands the items to the base adapter. getItemCount and
 * getItemViewType then keep the last position as view type 1, which uses its own layout and shows
 * the stored total instead of an item.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceAmount;

import java.util.List;

public class InsuranceAmountAdapter extends BaseAdapter<InsuranceAmount.Amount> {

    /**
     * Copied from the last InsuranceAmount passed to setAmount, or 0 when that argument was null.
     */
    private double total;

    public InsuranceAmountAdapter() {
    }

    public void setAmount(InsuranceAmount amount) {
        List<InsuranceAmount.Amount> items;
        if (null != amount) {
            this.total = amount.total;
            items = amount.items;
        } else {
            this.total = 0;
            items = null;
        }
        super.setData(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        // The extra row is added only when items exist: getRealCount 3 gives 4 rows, while 0 gives
        // 0, so an empty list shows no total row.
        return 0 != count ? count + 1 : 0;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_sign_amount_total, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_sign_amount, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 rows, position 3 is the total row (type 1) and positions 0 to 2 are items (type
        // 0).
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvValue = holder.findViewById(R.id.tv_amount_value);

        String amountValue = null;
        if (holder.getItemViewType() == 1) {
            // The total is shown as String.valueOf of the double, e.g. 950.0, not through
            // amount_format.
            amountValue = String.valueOf(total);
        } else {

            TextView tvKey = holder.findViewById(R.id.tv_amount_key);
            InsuranceAmount.Amount amount = getItem(position);
            if (null != amount) {
                tvKey.setText(amount.name);
                // An item named exactly 车船税 shows its cprice; every other item shows its price.
                boolean useCprice = "车船税".equals(amount.name);
                amountValue = useCprice
                        ? holder.getContext().getString(R.string.amount_format, amount.cprice)
                        : holder.getContext().getString(R.string.amount_format, amount.price);

            } else {
                tvKey.setText(null);
            }
        }
        tvValue.setText(amountValue);
    }
}
