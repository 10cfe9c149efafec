/*
 * Binds a list of RechargeType items as selectable cards, with at most one card selected, tracked
 * by position. select stores the new position and refreshes only the old and new rows.
 * onBindViewHolder asks isSelect which background and text colours to use, then fills in the
 * title, discount, savings, count and name. The PriceType given to the constructor supplies the
 * name shown on every card, and the holder itself handles row clicks.
 */
package com.syrevan.snail.wallet;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.PriceType;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.util.NumberFormatUtils;

/**
 * @Description: 充值类型
 */

public class RechargeTypeAdapter extends BaseAdapter<RechargeType> {
    /**
     * Supplies the display name used in every card's title and name label.
     */
    private final PriceType priceType;
    /**
     * -1 means that nothing is selected, which is the starting state.
     */
    private int selectedPosition = -1;

    public RechargeTypeAdapter(PriceType priceType) {
        this.priceType = priceType;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493250, parent, false);
    }

    public boolean isSelect(int position) {
        return position == selectedPosition;
    }

    /**
     * Passing the already selected position does nothing. A negative position clears the
     * selection; for example, select(-1) after select(2) refreshes row 2 only.
     */
    public void select(int position) {
        if (position != selectedPosition) {
            // The old position is kept so its row can be redrawn without the highlight. Negative
            // values are skipped because no row exists there.
            int current = selectedPosition;
            selectedPosition = position;
            if (current >= 0) {
                notifyItemChanged(current);
            }
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RechargeType rechargeType = getItem(position);
        TextView tv_title = (TextView) holder.findViewById(android.R.id.title);
        TextView tv_discount = (TextView) holder.findViewById(R.id.tv_discount);
        TextView tv_price = (TextView) holder.findViewById(android.R.id.text1);
        TextView tv_free = (TextView) holder.findViewById(android.R.id.message);
        TextView tv_card_number = (TextView) holder.findViewById(android.R.id.text2);
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);

        // color resource shared by the card number and name labels
        int textColorRes;
        // Selected and unselected cards differ in background and in every text colour. When
        // selected, the savings label uses a literal hex colour instead of a colour resource.
        if (isSelect(position)) {
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.getContext(), 2131233985));
            textColorRes = 2131100569;
            tv_title.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100569));
            tv_discount.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100569));
            tv_price.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100569));
            tv_free.setTextColor(Color.parseColor("#B89228"));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.getContext(), 2131233989));
            tv_title.setTextColor(ContextCompat.getColor(holder.getContext(), 2131099923));
            textColorRes = 2131100568;
            tv_discount.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100568));
            tv_price.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100568));
            tv_free.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100571));
        }
        // These two labels are set after the branch so both follow whichever resource the branch
        // picked.
        tv_card_number.setTextColor(ContextCompat.getColor(holder.getContext(), textColorRes));
        tv_name.setTextColor(ContextCompat.getColor(holder.getContext(), textColorRes));

        String name = priceType.getName(holder.getContext());
        // The price type name is inserted into a formatted string resource for the title.
        tv_title.setText(holder.getContext().getString(2131821233, name));
        tv_discount.setText(String.valueOf(rechargeType.getDiscount()));
        // Savings are count × unit price × (1 − discount/10), so the discount is read in tenths.
        // For example, 10 cards at 5 with discount 8 gives 10 × 5 × 0.2 = 10. The arithmetic is in
        // float, then formatted by NumberFormatUtils.
        tv_free.setText(String.format("立省：¥%s", NumberFormatUtils.formatDefaultDecimal(
                rechargeType.getNumber() * rechargeType.getUnitPrice() * (1.0F - rechargeType.getDiscount() / 10.0F))));
        tv_card_number.setText(String.valueOf(rechargeType.getNumber()));
        tv_name.setText(name);
        // The holder itself is set as the click listener on every bind.
        holder.itemView.setOnClickListener(holder);
    }
}
