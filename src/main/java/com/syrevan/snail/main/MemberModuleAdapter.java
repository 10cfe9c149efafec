/*
 * Shows one row for each entry of MemberModule.values(), in the order that array returns them,
 * with the module's icon and its string drawn as HTML. Clicks go to the row's holder.
 */
package com.syrevan.snail.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.MemberModule;
import com.syrevan.snail.widget.HtmlTextView;

public class MemberModuleAdapter extends BaseAdapter<MemberModule> {

    @Override
    public MemberModule getItem(int position) {
        // A position maps straight into values(), and a position outside 0 to count minus one
        // throws ArrayIndexOutOfBoundsException.
        return MemberModule.values()[position];
    }

    @Override
    public int getItemCount() {
        // The count comes from values(), so a new module gets a row without any change here.
        return MemberModule.values().length;
    }

    @Override
    protected View getItemView(ViewGroup parent, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_member_module, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The row layout must contain android.R.id.icon as an ImageView and android.R.id.text1 as
        // an HtmlTextView.
        ImageView icon = holder.findViewById(android.R.id.icon);
        HtmlTextView text = holder.findViewById(android.R.id.text1);
        MemberModule module = getItem(position);
        if (module != null) {
            icon.setImageResource(module.getIcon());
            text.setHtml(holder.getContext().getString(module.stringId()));
        }
        // The holder itself serves as the click listener, and it is set even when module is null.
        holder.itemView.setOnClickListener(holder);
    }
}
