/*
 * Connects AboutActivity's fields and click handler to the inflated view, and disconnects them in
 * unbind. The constructor looks up each required view by id, giving the field or method name for
 * error reporting. It then wraps the click target in a DebouncingOnClickListener that forwards to
 * onClick. unbind clears activity first, so a second call throws IllegalStateException, then nulls
 * the fields, removes the listener and lets the base binding clean up.
 */
package com.syrevan.snail.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private AboutActivity activity;
    private View clickTarget;

    public AboutActivity_ViewBinding(AboutActivity target, View view) {
        super(target, view);
        this.activity = target;
        target.tv_version = Utils.findRequiredViewAsType(view, 2131300206, "field 'tv_version'", TextView.class);
        target.badge = Utils.findRequiredViewAsType(view, android.R.id.toggle, "field 'badge'", TextView.class);
        target.tv_copyright = Utils.findRequiredViewAsType(view, 2131300063, "field 'tv_copyright'", TextView.class);
        this.clickTarget = Utils.findRequiredView(view, 2131298596, "method 'onClick'");
        this.clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, so onClick's switch on v.getId() picks the
                // action.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.tv_version = null;
            target.badge = null;
            target.tv_copyright = null;
            // Removing the listener stops later clicks from reaching the released activity.
            this.clickTarget.setOnClickListener(null);
            this.clickTarget = null;
            super.unbind();
        }
    }
}
