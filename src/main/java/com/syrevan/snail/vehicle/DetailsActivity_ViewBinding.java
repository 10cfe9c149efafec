/*
 * Connects DetailsActivity to its layout. The constructor calls the base binding first, then finds
 * each required view by id and casts it to its field type. unbind clears those fields and then the
 * base ones. Because unbind sets the fields to null, activity code that may run afterwards checks
 * them for null.
 */
package com.syrevan.snail.vehicle;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.ButlerView;
import com.syrevan.snail.widget.DrivingView;
import com.syrevan.snail.widget.PositionView;
import com.syrevan.snail.widget.WeatherView;

public class DetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DetailsActivity activity;

    public DetailsActivity_ViewBinding(DetailsActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // Each lookup names its field, so a missing or wrongly typed view fails with a message
        // naming it.
        activity.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
        activity.swipeTarget = Utils.findRequiredViewAsType(view, R.id.swipeTarget, "field 'swipeTarget'", NestedScrollView.class);
        activity.weather = Utils.findRequiredViewAsType(view, R.id.weather, "field 'weather'", WeatherView.class);
        activity.driving = Utils.findRequiredViewAsType(view, R.id.driving, "field 'driving'", DrivingView.class);
        activity.position = Utils.findRequiredViewAsType(view, R.id.position, "field 'position'", PositionView.class);
        activity.butler = Utils.findRequiredViewAsType(view, R.id.butler, "field 'butler'", ButlerView.class);
        activity.mall = Utils.findRequiredViewAsType(view, R.id.mall, "field 'mall'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DetailsActivity activity = this.activity;
        // Calling unbind twice throws, because the first call cleared activity.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.refresh_layout = null;
        activity.swipeTarget = null;
        activity.weather = null;
        activity.driving = null;
        activity.position = null;
        activity.butler = null;
        activity.mall = null;

        // Base fields are cleared last, after this class's own.
        super.unbind();
    }
}
