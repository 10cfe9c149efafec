/*
 * Binds ApplyActivity's text views by id and routes clicks on four views to its onClick. tvCompany
 * and btn_clause are assigned to fields and also made clickable, while btn_create and btn_order
 * are looked up only to attach click listeners. unbind nulls the fields, removes every listener
 * added here and then calls the base unbind; a second call throws.
 */
package com.syrevan.snail.insurance.accident;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class ApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApplyActivity target;

    /**
     * References kept only so unbind can detach the listeners, including those on btn_create and
     * btn_order, which have no field in the activity.
     */
    private View tvCompanyView;
    private View btnClauseView;
    private View btnCreateView;
    private View btnOrderView;

    public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast, stored and given its
        // listener, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'onClick'");
        target.tvCompany = Utils.castView(view, R.id.tvCompany, "field 'tvCompany'", TextView.class);
        tvCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views only display text and get no listener.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_clause, "field 'btn_clause' and method 'onClick'");
        target.btn_clause = Utils.castView(view, R.id.btn_clause, "field 'btn_clause'", TextView.class);
        btnClauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The failure message names only the method, because this view is bound solely as a click
        // source.
        view = Utils.findRequiredView(source, R.id.btn_create, "method 'onClick'");
        btnCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
        btnOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompany = null;
        target.tvTips = null;
        target.tv_name = null;
        target.tv_amount = null;
        target.btn_clause = null;

        tvCompanyView.setOnClickListener(null);
        tvCompanyView = null;
        btnClauseView.setOnClickListener(null);
        btnClauseView = null;
        btnCreateView.setOnClickListener(null);
        btnCreateView = null;
        btnOrderView.setOnClickListener(null);
        btnOrderView = null;

        // The base binding's unbind runs last, after this class's fields and listeners are
        // cleared.
        super.unbind();
    }
}
