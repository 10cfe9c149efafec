/*
 * Shows the modules of the personal page as a list, inflating one row per MineModule and filling
 * it with the module's icon resource and name. Row clicks go to the BaseViewHolder, which acts as
 * the click listener, so the base classes handle click routing.
 */
package com.syrevan.snail.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.MineModule;

/**
 * 我的页面功能模块列表适配器
 */
public class MineModuleAdapter extends BaseAdapter<MineModule> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_module /* 我的模块 */, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MineModule item = getItem(position);

        // The item layout must use the framework ids icon and title for these two views.
        ImageView ivIcon = holder.findViewById(android.R.id.icon);
        TextView tvTitle = holder.findViewById(android.R.id.title);
        ivIcon.setImageResource(item.getIcon());
        tvTitle.setText(item.getName());

        holder.itemView.setOnClickListener(holder);
    }
}
