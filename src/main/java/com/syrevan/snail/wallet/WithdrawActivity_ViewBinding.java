/*
 * Connects WithdrawActivity's three views and three click targets to its layout, sending every
 * click through a debouncing listener to the activity's onClick. The click views are stored so
 * unbind can remove their listeners. unbind clears the target's fields, throws if called a second
 * time, and lets the base class unbind last.
 */
package com.syrevan.snail.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class WithdrawActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WithdrawActivity target;

    private View accountSetView;
    private View allAmountView;
    private View submitView;

    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails, naming the quoted field, if the id is missing or the view
        // has the wrong type.
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        target.edit_amount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'edit_amount'", EditText.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_account_set, "method 'onClick'");
        accountSetView = view;
        // All three clicks reach the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_amount, "method 'onClick'");
        allAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_account = null;
        target.edit_amount = null;
        target.tv_total = null;

        // Removing the listeners stops the views from reaching the activity after unbind.
        accountSetView.setOnClickListener(null);
        accountSetView = null;
        allAmountView.setOnClickListener(null);
        allAmountView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
