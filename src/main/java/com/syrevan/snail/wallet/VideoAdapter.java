/*
 * Lists videos below one fixed header row whose buy and cashback buttons depend on the member
 * type. Positions are shifted by one: row 0 is the header and row n shows data item n - 1.
 * setMemberType stores the type and rebinds only the header, the one place where the type is read.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.MemberType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.bean.Video;

public class VideoAdapter extends BaseAdapter<Video> {
    /**
     * Read only when the header is bound; it stays MEMBER until setMemberType replaces it.
     */
    private MemberType memberType = MemberType.MEMBER;

    public void setMemberType(int type) {
        memberType = MemberType.valueOf(type);
        // Only position 0 depends on memberType, so refreshing that single item is enough.
        notifyItemChanged(0);
    }

    // the first row is the rebate header, followed by the videos
    @Override
    public int getItemCount() {
        return getRealCount() + 1;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // View type 1 is the header layout and 0 the video layout; getItemViewType gives 1 only to
        // position 0.
        if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rebate, parent, false);
        }

        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0? 1: 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        if (viewType == 1) {
            Button btnBuy = (Button) holder.findViewById(R.id.btnBuy);
            Button btnApplyForBack = (Button) holder.findViewById(R.id.btnApplyForBack);

            // The checks run operator, then partner, then everyone else, so a type reporting both
            // flags is treated as operator. Each branch sets both the listener and the enabled
            // flag, because the header is rebound after a member-type change and must not keep the
            // earlier state.
            if (memberType.isOperator()) {
                // 如果是运营商，不能购买也不能申请返现
                btnBuy.setOnClickListener(null);
                btnApplyForBack.setOnClickListener(null);
                btnBuy.setEnabled(false);
                btnApplyForBack.setEnabled(false);
            } else if (memberType.isPartner()) {
                // 如果是合伙人，不能购买可以申请返现
                btnBuy.setOnClickListener(null);
                btnApplyForBack.setOnClickListener(holder);
                btnBuy.setEnabled(false);
                btnApplyForBack.setEnabled(true);
            } else {
                // 如果是普通会员，都可以操作
                btnBuy.setOnClickListener(holder);
                btnApplyForBack.setOnClickListener(holder);
                btnBuy.setEnabled(true);
                btnApplyForBack.setEnabled(true);
            }
        } else {
            // This undoes the header offset, so adapter position 3 binds video 2.
            position -= 1;
            Video video = getItem(position);
            if (video == null) {
                return;
            }

            TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
            ImageView ivSnapshot = (ImageView) holder.findViewById(R.id.ivSnapshot);
            tvTitle.setText(video.getTitle());
            ImageLoader2.load(holder.getContext(), video.getImage(),ivSnapshot);
            // Only the snapshot image is clickable, and the holder receives the click.
            ivSnapshot.setOnClickListener(holder);
        }
    }
}
