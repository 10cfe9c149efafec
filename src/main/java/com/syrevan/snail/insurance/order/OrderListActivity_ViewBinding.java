/*
 * Looks up the four required views of OrderListActivity by id and assigns them to its fields, then
 * clears them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has
 * the wrong type, so the layout must contain all four ids. The parent binding handles the base
 * activity's own views in both directions.
 */
package com.syrevan.snail.insurance.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.EmptyView;

public class OrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderListActivity target;

    /**
     * The superclass binds first, then the subclass fields are set from the same source view.
     */
    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        OrderListActivity target = this.target;
        // Nulling target makes a second unbind throw rather than silently repeat the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.refresh_layout = null;
        target.mListView = null;
        target.empty = null;

        // The base fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
