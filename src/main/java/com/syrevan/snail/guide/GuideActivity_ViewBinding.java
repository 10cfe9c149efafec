/*
 * Connects GuideActivity's annotated fields to views found in its layout and routes clicks on the
 * three buttons to its onClick. The constructor looks up each view by id, casts it, keeps the
 * button views so their listeners can be removed later, and attaches debouncing listeners. unbind
 * reverses all of this exactly once, then hands over to the base binding's unbind.
 */
package com.syrevan.snail.guide;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind; a null value marks the binding as already cleared.
     */
    private GuideActivity target;

    /**
     * Kept only so unbind can detach the click listeners from the same view objects.
     */
    private View btnJumpView;
    private View btnNextView;
    private View btnJoinView;

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // findRequiredView fails with an exception if the id is missing from the layout; the
        // message names the field and method that need the view.
        view = Utils.findRequiredView(source, com.syrevan.snail.R.id.btn_jump, "field 'btn_jump' and method 'onClick'");
        target.btn_jump = Utils.castView(view, com.syrevan.snail.R.id.btn_jump, "field 'btn_jump'", TextView.class);
        btnJumpView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, then forwards the click to onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.syrevan.snail.R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, com.syrevan.snail.R.id.btn_next, "field 'btn_next'", TextView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.syrevan.snail.R.id.btn_join, "field 'btn_join' and method 'onClick'");
        target.btn_join = Utils.castView(view, com.syrevan.snail.R.id.btn_join, "field 'btn_join'", TextView.class);
        btnJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.btn_jump = null;
        target.btn_next = null;
        target.btn_join = null;

        // Listeners are removed so the button views no longer hold a reference back to the
        // activity.
        btnJumpView.setOnClickListener(null);
        btnJumpView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnJoinView.setOnClickListener(null);
        btnJoinView = null;

        // The base binding's unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
