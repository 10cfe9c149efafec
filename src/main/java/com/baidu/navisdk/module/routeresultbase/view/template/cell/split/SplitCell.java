/*
 * Builds a recycler-view cell whose only setup is inflating the split layout into itself. It
 * implements IRecyclerViewLifeCycle and extends BNRelativeLayout.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.split;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.widget.BNRelativeLayout;
import com.baidu.navisdk.ui.widget.recyclerview.structure.view.IRecyclerViewLifeCycle;

public class SplitCell extends BNRelativeLayout implements IRecyclerViewLifeCycle {

    public SplitCell(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute and then runs the same init as the
        // three-argument constructor.
        this(context, attrs, 0);
    }

    public SplitCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(),
                R.layout.nsdk_layout_route_result_card_cell_split, this);
    }
}
