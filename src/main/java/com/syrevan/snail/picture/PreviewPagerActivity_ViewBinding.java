/*
 * Connects PreviewPagerActivity to its layout. The constructor finds the required view_pager view
 * and assigns it to mViewPager, and unbind clears that field before handing off to the base
 * binding.
 */
package com.syrevan.snail.picture;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class PreviewPagerActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PreviewPagerActivity target;

    public PreviewPagerActivity_ViewBinding(PreviewPagerActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PreviewPagerActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mViewPager = null;
        super.unbind();
    }

}
