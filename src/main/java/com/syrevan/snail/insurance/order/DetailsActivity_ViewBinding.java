/*
 * Butter Knife binding for DetailsActivity. The constructor writes the four views into the
 * activity's package-private fields and routes the edit button to onClick, and unbind reverses all
 * of this. The binding keeps its target and the click view so that unbind can clear them.
 */
package com.syrevan.snail.insurance.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class DetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DetailsActivity target;

    private View clickView;

    public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType looks up each view by id and casts it to the given type. The string describes the
        // target field.
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_order_owner, "field 'tvOwner'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_order_model, "field 'tvModel'", TextView.class);
        target.listAttach = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'listAttach'", RecyclerView.class);
        clickView = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        // Clicks are forwarded to DetailsActivity.onClick through the DebouncingOnClickListener callback doClick.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        DetailsActivity target = this.target;
        // A second unbind finds target null and throws, so unbind may be called at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvOrderId = null;
        target.tvOwner = null;
        target.tvModel = null;
        target.listAttach = null;

        clickView.setOnClickListener(null);
        clickView = null;

        // The base class unbinds its own views last, after this class has cleared its fields and
        // listener.
        super.unbind();
    }
}
