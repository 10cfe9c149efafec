/*
 * Adapter that draws saved places in a list. Each row shows the entry's name, its address and an
 * icon for its type, and an edit icon appears only while edit mode is on. Clicks on the row and on
 * the edit icon both go to the view holder, which acts as their click listener.
 */
package com.syrevan.snail.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.CollectType;
import com.syrevan.snail.bean.CollectionInfo;
import com.syrevan.snail.bean.CollectionResponse;

public class CollectionAdapter extends BaseAdapter<CollectionResponse> {

    /**
     * Starts false, so rows show the edit icon hidden until setEditMode(true) is called.
     */
    private boolean editMode = false;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so the edit icon shows or hides at once on each visible row.
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_layout, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        CollectionInfo pointInfo = getItem(position);
        CollectType collectionType = CollectType.valueOf(pointInfo.getType());
        ImageView ivIcon = baseViewHolder.findViewById(android.R.id.icon);
        TextView tvTitle = baseViewHolder.findViewById(android.R.id.title);
        TextView tvContent = baseViewHolder.findViewById(android.R.id.text1);
        ImageView ivEdit = baseViewHolder.findViewById(android.R.id.icon1);
        tvTitle.setText(pointInfo.getName());
        tvContent.setText(pointInfo.getAddress());
        // When the type lookup yields null, the row falls back to the OFFICE icon.
        int resId = collectionType != null ? collectionType.icon() : CollectType.OFFICE.icon();
        ivIcon.setImageResource(resId);
        if (editMode) {
            ivEdit.setVisibility(View.VISIBLE);
            ivEdit.setOnClickListener(baseViewHolder);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same in
            // both modes.
            ivEdit.setVisibility(View.INVISIBLE);
        }
        // The whole row is clickable in both modes, while the edit icon gets a listener only in
        // edit mode.
        baseViewHolder.itemView.setOnClickListener(baseViewHolder);
    }
}
