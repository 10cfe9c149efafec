/*
 * Binds CarCareActivity's views to the activity's fields and wires the invite button to the
 * activity's onClick. The constructor looks up each view in the source and assigns it. unbind
 * reverses this and may run only once.
 */
package com.syrevan.snail.carcare;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class CarCareActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CarCareActivity target;

    private View clickView;

    @UiThread
    public CarCareActivity_ViewBinding(CarCareActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the view is missing or has the wrong type, so the
        // layout must contain all four views.
        target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipeTarget, "field 'swipeTarget'", NestedScrollView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
        clickView = Utils.findRequiredView(source, R.id.btnCareInvite, "method 'onClick'");
        // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double
        // tap triggers onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CarCareActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edit_mobile = null;
        target.refresh_layout = null;
        target.swipeTarget = null;
        target.list_view = null;
        // Removing the listener stops the button from holding a reference to the cleared binding.
        clickView.setOnClickListener(null);
        clickView = null;
        super.unbind();
    }
}
