/*
 * Binds BrandActivity's radio group and pager from the inflated view after the base binding has
 * run; unbind nulls them, then lets the base class clear its own fields.
 */
package com.syrevan.snail.vehicle;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class BrandActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BrandActivity target;

    public BrandActivity_ViewBinding(BrandActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the view is missing or of another type,
        // and the quoted field name is used in that error message.
        target.switch_group = Utils.findRequiredViewAsType(source, 2131299745, "field 'switch_group'", RadioGroup.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BrandActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switch_group = null;
        target.view_pager = null;

        // Base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
