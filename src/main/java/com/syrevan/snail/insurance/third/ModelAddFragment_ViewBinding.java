/*
 * Binds the four TableRow fields of ModelAddFragment from the inflated view and sends clicks on
 * the confirm button to the fragment's no-argument onClick(). unbind() may run once; it nulls
 * those fields and detaches the listener.
 */
package com.syrevan.snail.insurance.third;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.view.widget.TableRow;

public class ModelAddFragment_ViewBinding implements Unbinder {
    private ModelAddFragment target;
    private View viewBtnPositive;

    public ModelAddFragment_ViewBinding(ModelAddFragment target, View source) {
        this.target = target;
        target.row_brand = Utils.findRequiredViewAsType(source, R.id.row_brand, "field 'row_brand'", TableRow.class);
        target.row_emissions = Utils.findRequiredViewAsType(source, R.id.row_emissions, "field 'row_emissions'", TableRow.class);
        target.row_set_num = Utils.findRequiredViewAsType(source, R.id.row_set_num, "field 'row_set_num'", TableRow.class);
        target.row_model = Utils.findRequiredViewAsType(source, R.id.row_model, "field 'row_model'", TableRow.class);
        // The button is looked up only to attach the listener, since the fragment has no field for
        // it; the view is kept so unbind() can clear it.
        View view = Utils.findRequiredView(source, R.id.btn_positive, "method 'onClick'");
        this.viewBtnPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ModelAddFragment target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.row_brand = null;
        target.row_emissions = null;
        target.row_set_num = null;
        target.row_model = null;
        this.viewBtnPositive.setOnClickListener(null);
        this.viewBtnPositive = null;
    }
}
