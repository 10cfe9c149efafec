/*
 * Looks up BrandFragment's seven views from the inflated layout and wires the submit button to the
 * fragment's onClick. Unlike the activity bindings it implements Unbinder directly, with no base
 * binding to chain to. unbind clears every field and detaches the click listener, and may run only
 * once.
 */
package com.syrevan.snail.vehicle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.widget.scroller.SideBar;

public class BrandFragment_ViewBinding implements Unbinder {
    private BrandFragment target;

    private View clickView;

    public BrandFragment_ViewBinding(final BrandFragment target, View source) {
        this.target = target;

        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tvDialog, "field 'tvDialog'", TextView.class);

        // viewEmpty is only toggled for visibility, so it is bound as a plain View without a type
        // check.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.tv_tips_1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tv_tips_1'", TextView.class);
        target.tv_tips_2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tv_tips_2'", TextView.class);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);

        // The quoted method name appears in the error thrown if the button is missing from the
        // layout.
        clickView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        // Butter Knife's DebouncingOnClickListener collapses rapid repeated taps, so a double tap
        // on submit does not start two loads or open two dialogs.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        BrandFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_view = null;
        target.sideBar = null;
        target.tvDialog = null;

        target.viewEmpty = null;
        target.tv_tips_1 = null;
        target.tv_tips_2 = null;
        target.edit_name = null;

        // Removing the listener stops the button's anonymous listener from keeping the fragment
        // reachable after unbind.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
