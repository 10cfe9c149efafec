/*
 * Adds equal padding around every RecyclerView item so that neighbouring items end up one full
 * spacing apart.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets half the spacing: 20 gives 10 per side and 20 between items, while an odd
        // 15 truncates to 7 per side and 14 between.
        outRect.bottom = spacing / 2;
        outRect.right = spacing / 2;
        outRect.top = spacing / 2;
        outRect.left = spacing / 2;
    }
}
