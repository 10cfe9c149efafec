/*
 * Binds OperatorApplyActivity's result layout, message text and confirm button. Clicks on the
 * confirm button and on the apply button both go to the activity's single onClick, which tells
 * them apart by view id. unbind clears the fields and both listeners, and may be called only once.
 */
package com.syrevan.snail.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class OperatorApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OperatorApplyActivity target;

    private View confirmView;
    private View submitView;

    public OperatorApplyActivity_ViewBinding(
            OperatorApplyActivity target, View source) {
        super(target, source);

        this.target = target;
        target.layout_result = Utils.findRequiredView(source, R.id.layout_result, "field 'layout_result'");
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        View view;
        // btn_positive is both a field and a click target, so the view is looked up once, then
        // cast to Button for the field and kept in confirmView for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btn_positive' and method 'onClick'");
        target.btn_positive = Utils.castView(view, R.id.btn_positive, "field 'btn_positive'", Button.class);
        this.confirmView = view;
        // Both listeners are debouncing, which filters out rapid repeat clicks before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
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
        OperatorApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_result = null;
        target.tv_msg = null;
        target.btn_positive = null;

        // Listeners are removed so that the views no longer call back into the released activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
