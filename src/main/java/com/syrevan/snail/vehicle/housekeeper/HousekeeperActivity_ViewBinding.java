/*
 * Connects HousekeeperActivity's fields to the views of its layout and routes taps on the fab,
 * container and vehicle views to its onClick(View). The constructor fills the target's fields and
 * attaches one shared click listener. unbind undoes both, in the reverse role, and may run only
 * once.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.EmptyView;

/**
 * Binds HousekeeperActivity's views and routes clicks on fab, container and vehicle to its
 * onClick(View).
 */
public class HousekeeperActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private HousekeeperActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View fabView;
    private View containerView;
    private View vehicleView;

    public HousekeeperActivity_ViewBinding(final HousekeeperActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails at bind time if the layout lacks the id, naming the field in
        // the message.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.imgExpand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'imgExpand'", ImageView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.tv_en = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tv_en'", TextView.class);
        target.tv_vin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);

        // One debouncing listener serves all three views, so after a tap another tap on any of
        // them is dropped until the debounce resets.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        fabView = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
        fabView.setOnClickListener(listener);
        containerView = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
        containerView.setOnClickListener(listener);
        vehicleView = Utils.findRequiredView(source, R.id.vehicle, "method 'onClick'");
        vehicleView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        HousekeeperActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.recyclerView = null;
        target.empty = null;
        target.logo = null;
        target.imgExpand = null;
        target.tab_layout = null;
        target.tv_en = null;
        target.tv_vin = null;

        // Detaching the listeners drops their reference to the activity through target.
        fabView.setOnClickListener(null);
        fabView = null;
        containerView.setOnClickListener(null);
        containerView = null;
        vehicleView.setOnClickListener(null);
        vehicleView = null;

        // The base class clears its own bindings last, after this class's fields.
        super.unbind();
    }
}
