/*
 * Binds BusinessSchoolActivity's video list by id into its listView field; the lookup is required,
 * so a layout without it fails at bind time. unbind nulls the field and then lets the base class
 * clear its part.
 */
package com.syrevan.snail.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class BusinessSchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BusinessSchoolActivity target;

    public BusinessSchoolActivity_ViewBinding(BusinessSchoolActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BusinessSchoolActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        super.unbind();
    }
}
