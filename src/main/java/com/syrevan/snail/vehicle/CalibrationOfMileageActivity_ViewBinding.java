/*
 * Binds the mileage activity's number field and submit button after the base binding has run.
 * unbind clears both, then releases the base bindings.
 */
package com.syrevan.snail.vehicle;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class CalibrationOfMileageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CalibrationOfMileageActivity target;

    private View clickView;

    public CalibrationOfMileageActivity_ViewBinding(final CalibrationOfMileageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", EditText.class);

        // The quoted method name appears in the error thrown if the button is missing.
        clickView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onClick takes no arguments, so the clicked view is dropped.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CalibrationOfMileageActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_number = null;

        // Detaching the listener stops the button from keeping the activity reachable after
        // unbind.
        clickView.setOnClickListener(null);
        clickView = null;

        super.unbind();
    }
}
