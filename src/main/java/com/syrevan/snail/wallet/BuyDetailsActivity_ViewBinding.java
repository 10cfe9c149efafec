/*
 * Binds BuyDetailsActivity's RecyclerView list_view from the inflated layout when constructed, on
 * top of whatever BaseActivity_ViewBinding binds. unbind releases it again and may run only once.
 */
package com.syrevan.snail.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class BuyDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BuyDetailsActivity target;

    public BuyDetailsActivity_ViewBinding(BuyDetailsActivity target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, so
        // a layout mismatch fails when the screen is bound rather than later.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BuyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_view = null;

        super.unbind();
    }
}
