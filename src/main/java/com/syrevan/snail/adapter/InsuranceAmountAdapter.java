/*
 * Shows insurance amounts of one type as rows, each with a name and a formatted price.
 * filterByType replaces the adapter data with the matching subset and refreshes the list.
 * getItemCount never drops below two, so binding has to cope with rows that have no amount, which
 * it does by clearing both texts.
 */
package com.syrevan.snail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAmountAdapter extends BaseAdapter<InsuranceCompany.Amount> {

    /**
     * Keeps only the amounts whose type equals the given type. Null or empty data gives an empty
     * list, which still yields two rows through getItemCount.
     */
    public void filterByType(List<InsuranceCompany.Amount> data, int type) {
        List<InsuranceCompany.Amount> newList = new ArrayList<>();
        if (!ListUtils.isEmpty(data)) {
            for (InsuranceCompany.Amount amount : data) {
                if (amount.type == type) {
                    newList.add(amount);
                }
            }
        }
        super.setData(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports at least two rows: with one matching amount the count is 2, and with five it is
        // 5.
        return Math.max(2, getRealCount());
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493159, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textView = holder.findViewById(com.syrevan.snail.R.id.tv_insurance_name);
        TextView textPrice = holder.findViewById(com.syrevan.snail.R.id.tv_price);
        // When this is null, the else branch clears both texts, so the row shows up blank rather
        // than keeping text from a recycled view.
        InsuranceCompany.Amount amount = getItem(position);
        if (amount != null) {
            textView.setText(amount.name);
            textPrice.setText(holder.getContext().getString(2131822906, amount.price));
        } else {
            textView.setText(null);
            textPrice.setText(null);
        }
        // The divider is hidden only on the last counted row; with a count of 2, position 1 hides
        // it and position 0 shows it.
        holder.findViewById(R.id.divider).setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
