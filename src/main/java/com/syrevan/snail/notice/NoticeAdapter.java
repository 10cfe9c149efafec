/*
 * Shows each notice as a row with its creation time, title and content, inflating the row layout
 * and filling three text views on bind.
 */
package com.syrevan.snail.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.NoticeInfo;

public class NoticeAdapter extends BaseAdapter<NoticeInfo> {
    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(2131493194, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NoticeInfo item = getItem(position);
        // A null item is skipped, so a recycled row keeps the text it last showed.
        if (item != null) {
            TextView tvDate = holder.findViewById(R.id.tvDate);
            TextView tvTitle = holder.findViewById(R.id.tvTitle);
            TextView tvContent = holder.findViewById(R.id.tvContent);
            tvDate.setText(item.getCreateTime());
            tvTitle.setText(item.getTitle());
            tvContent.setText(item.getContent());
        }
    }
}
