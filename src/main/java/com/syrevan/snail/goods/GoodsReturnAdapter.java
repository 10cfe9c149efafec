/*
 * Binds return history rows from GoodsReturnRecord: the apply time goes into text1, the audit
 * status text into text2 and the refund amount, with a 元 suffix, into summary. No click listeners
 * are set on these rows.
 */
package com.syrevan.snail.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.GoodsReturnRecord;

/**
 * Return history rows: apply time, audit status and return amount.
 */
public class GoodsReturnAdapter extends BaseAdapter<GoodsReturnRecord> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_return, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GoodsReturnRecord item = getItem(position);
        if (item != null) {
            TextView time = holder.findViewById(android.R.id.text1);
            TextView status = holder.findViewById(android.R.id.text2);
            TextView amount = holder.findViewById(android.R.id.summary);
            time.setText(String.format("申请时间：%s", item.getApplyTime()));
            status.setText(item.getAuditStatusText());
            // %s prints the amount as it comes, so a null amount shows as "null".
            amount.setText(String.format("退款金额：%s元", item.getReturnAmount()));
        }
    }
}
