/*
 * Wires up ReportTripFragment's views: it looks up each bound field by id in the inflated root and
 * routes clicks on the empty view and the time bar to the fragment's onClick. Each lookup is
 * required, so a layout missing any of these ids fails at bind time. unbind undoes all of it, and
 * it may run only once.
 */
package com.syrevan.snail.report;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.widget.EmptyView;

public class ReportTripFragment_ViewBinding implements Unbinder {

    private ReportTripFragment target;

    private View emptyClickView;
    private View timeClickView;

    /**
     * A required lookup throws if the id is missing or the view is of the wrong type. The message
     * text names the field or method that needed the view.
     */
    public ReportTripFragment_ViewBinding(ReportTripFragment target, View source) {
        this.target = target;

        target.switchGroup = Utils.findRequiredViewAsType(source, R.id.switch_group, "field 'switchGroup'", RadioGroup.class);
        target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'switch1'", RadioButton.class);
        target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'switch2'", RadioButton.class);
        target.switch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'switch3'", RadioButton.class);
        target.switch4 = Utils.findRequiredViewAsType(source, R.id.switch_4, "field 'switch4'", RadioButton.class);

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);

        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);

        // The empty view is both a bound field and a click source. It is fetched once as a plain
        // View for the listener, then cast for the field.
        View empty = Utils.findRequiredView(source, R.id.empty, "field 'empty' and method 'onClick'");
        target.empty = Utils.castView(empty, R.id.empty, "field 'empty'", EmptyView.class);
        emptyClickView = empty;
        // DebouncingOnClickListener drops quick repeated clicks, so a double tap reloads or opens
        // the picker only once.
        empty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View layout_time = Utils.findRequiredView(source, R.id.layout_time, "method 'onClick'");
        // layout_time has no field. It is kept only so unbind can clear its listener.
        timeClickView = layout_time;
        layout_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException, because target is cleared on the first
        // call.
        ReportTripFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.switchGroup = null;
        target.switch1 = null;
        target.switch2 = null;
        target.switch3 = null;
        target.switch4 = null;
        target.tv_time = null;
        target.refresh_layout = null;
        target.list_view = null;
        target.empty = null;

        // Clearing the listeners drops the click references back to the fragment held by these
        // views.
        emptyClickView.setOnClickListener(null);
        emptyClickView = null;
        timeClickView.setOnClickListener(null);
        timeClickView = null;
    }
}
