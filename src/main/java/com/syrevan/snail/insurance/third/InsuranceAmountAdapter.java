/*
 * Shows a list of insurance price items with one extra total row at the end. setAmount stores the
 * total and hands the item list to the base adapter, then refreshes. getItemCount adds the total
 * row only when there are items. The last position gets view type 1, which inflates its own layout
 * and binds the stored total instead of an item.
 */
package com.syrevan.snail.insurance.third;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceAmount;

import java.util.List;

public class InsuranceAmountAdapter extends BaseAdapter<InsuranceAmount.Amount> {


    private double totalAmount;

    public void setAmount(InsuranceAmount amount) {
        List<InsuranceAmount.Amount> items = null;
        if (amount != null) {
            totalAmount = amount.total;
            items = amount.items;
        } else {
            totalAmount = 0;
        }
        // A null amount passes a null list, and the total is reset to 0 so no stale total stays
        // behind.
        super.setData(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int realCount = getRealCount();
        // One extra row at the end shows the total
        return realCount == 0 ? 0 : (realCount + 1);
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return viewType == 1 ? LayoutInflater.from(parent.getContext()).inflate(2131493158, parent, false) : LayoutInflater.from(parent.getContext()).inflate(2131493157, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 is the total row and positions 0 to 2 are
        // items.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String title;
        TextView tvTitle = holder.findViewById(2131300019);
        if (holder.getItemViewType() == 1) {
            // The double is shown as it stands, so 120.5 appears as "120.5" with no formatting.
            title = String.valueOf(totalAmount);
        } else {
            TextView tvAmount = holder.findViewById(2131300120);
            InsuranceAmount.Amount item = getItem(position);
            if (item != null) {
                // The item name goes into tvAmount and the formatted price into tvTitle, which is
                // set after the branch.
                tvAmount.setText(item.name);
                title = holder.getContext().getString(2131822906, item.price);
            } else {
                title = null;
                tvAmount.setText(null);
            }
        }
        tvTitle.setText(title);
    }
}
