/*
 * Binds PartnerApplyActivity's result layout, message text and confirm button. Clicks on that
 * button and on the apply button go to the activity's onClick, which branches on view id. The base
 * class binds the rest, and unbind undoes both parts.
 */
package com.syrevan.snail.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class PartnerApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PartnerApplyActivity target;

    private View confirmView;
    private View submitView;

    public PartnerApplyActivity_ViewBinding(
            PartnerApplyActivity target, View source) {
        super(target, source);

        this.target = target;
        target.layout_result = Utils.findRequiredView(source, R.id.layout_result, "field 'layout_result'");
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        View view;
        // The confirm button is found once and serves two roles: it is cast to Button for the
        // btn_positive field and kept as confirmView so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btn_positive' and method 'onClick'");
        target.btn_positive = Utils.castView(view, R.id.btn_positive, "field 'btn_positive'", Button.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        // The apply button has no field, so submitView is the only reference this binding keeps to
        // it.
        view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PartnerApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        this.target = null;

        target.layout_result = null;
        target.tv_msg = null;
        target.btn_positive = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
