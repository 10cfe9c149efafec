/*
 * Lists purchase records under a summary header built from a SynthesizeQueryInfo. The adapter
 * count is one more than the number of records. Position 0 gets view type 1 and the header layout,
 * and every later position maps to the record one index earlier. The header reads the info field
 * at bind time, so a new value shows only when position 0 is bound again.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.util.StringUtils;

public class SynthesizeRecordAdapter extends BaseAdapter<BuyRecord> {

    /**
     * Held apart from the record list; null is allowed and blanks the header.
     */
    private SynthesizeQueryInfo synthesizeInfo;

    public SynthesizeQueryInfo getSynthesizeInfo() {
        return synthesizeInfo;
    }

    public void setSynthesizeInfo(SynthesizeQueryInfo synthesizeInfo) {
        this.synthesizeInfo = synthesizeInfo;
    }

    // 首项为汇总信息头部
    @Override
    public int getItemCount() {
        // With 3 records the count is 4: position 0 is the header, and positions 1 to 3 show
        // records 0 to 2.
        return getRealCount() + 1;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // View type 1 gets the header layout and any other type gets the record row layout,
        // matching getItemViewType below.
        return viewType == 1 ? LayoutInflater.from(parent.getContext())
                .inflate(2131493232, parent, false) :
                LayoutInflater.from(parent.getContext())
                        .inflate(2131493197, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position == 0) {
            TextView mobileView = holder.findViewById(R.id.tv_recommender);
            TextView roleNameView = holder.findViewById(R.id.tv_role_name);
            TextView orgNameView = holder.findViewById(R.id.tv_org_name);
            TextView timeView = holder.findViewById(R.id.tv_register_time);
            TextView recommendUsersView = holder.findViewById(R.id.tv_recommend_users);
            TextView subUsersView = holder.findViewById(R.id.tv_sub_users);
            SynthesizeQueryInfo info = getSynthesizeInfo();
            if (info != null) {
                mobileView.setText(info.getMobile());
                roleNameView.setText(info.getRoleName());
                orgNameView.setText(info.getOrgName());
                timeView.setText(info.getTime());
                // The two counts are numbers and go through String.valueOf, because passing an int
                // to setText directly would be read as a resource id.
                recommendUsersView.setText(String.valueOf(info.getRecommendUsers()));
                subUsersView.setText(String.valueOf(info.getSubUsers()));
            } else {
                // A null info clears all six header fields, so text from an earlier info does not
                // stay on screen.
                mobileView.setText("");
                roleNameView.setText("");
                orgNameView.setText("");
                timeView.setText("");
                recommendUsersView.setText("");
                subUsersView.setText("");
            }
        } else {
            // Shifts by one for the header: position 2 reads record index 1.
            BuyRecord record = getItem(position - 1);
            if (record == null) {
                return;
            }
            TextView modelView = holder.findViewById(R.id.tv_model);
            TextView priceView = holder.findViewById(R.id.tv_price);
            TextView numberView = holder.findViewById(R.id.tv_number);
            // In this row the tv_status view holds the formatted ratio price, not a status.
            TextView ratioPriceView = holder.findViewById(R.id.tv_status);
            TextView timeView = holder.findViewById(R.id.tv_time);

            modelView.setText(record.getModel());
            priceView.setText(StringUtils.isBlank(record.getPrice()) ? "" :
                    holder.getContext().getString(2131822585, record.getPrice()));
            numberView.setText(record.getNumber());
            ratioPriceView.setText(StringUtils.isBlank(record.getRatioPrice()) ? "" :
                    holder.getContext().getString(2131822585, record.getRatioPrice()));
            // The time is shown exactly as the record holds it, without the date formatting that
            // BuyRecordAdapter applies.
            timeView.setText(record.getTime());
        }
    }
}
