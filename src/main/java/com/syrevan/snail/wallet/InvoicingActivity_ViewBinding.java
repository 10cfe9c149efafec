/*
 * Wires InvoicingActivity's save button to its onClick through a debouncing listener, binding no
 * fields, and detaches that listener in unbind.
 */
package com.syrevan.snail.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class InvoicingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvoicingActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View saveButton;

    public InvoicingActivity_ViewBinding(InvoicingActivity target, View source) {
        super(target, source);

        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        this.saveButton = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does
        // not save the image twice.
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
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        saveButton.setOnClickListener(null);
        saveButton = null;

        super.unbind();
    }
}
