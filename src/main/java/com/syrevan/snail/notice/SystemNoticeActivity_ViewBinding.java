/*
 * Binds SystemNoticeActivity's refresh layout, list and empty view from the given root view, and
 * routes clicks on the empty view to onClick through Butter Knife's DebouncingOnClickListener.
 * unbind undoes this: it nulls the activity's fields, removes the click listener and then lets the
 * base binding clear its own views. Calling unbind a second time throws.
 */
package com.syrevan.snail.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.EmptyView;

public class SystemNoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SystemNoticeActivity target;

    /**
     * Kept only so unbind can remove the click listener from the empty view.
     */
    private View emptyClickView;

    public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        // findRequiredView throws if the id is missing, and its message names both the field and
        // the method bound to this view.
        view = Utils.findRequiredView(source, R.id.empty, "field 'empty' and method 'onClick'");
        target.empty = Utils.castView(view, R.id.empty, "field 'empty'", EmptyView.class);
        emptyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SystemNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.listView = null;
        target.empty = null;

        emptyClickView.setOnClickListener(null);
        emptyClickView = null;

        super.unbind();
    }
}
