/*
 * Binds BusWalletActivity's header views, module and device grids, tab group and history list by
 * id into its fields, and wires the recharge view's clicks to onClick through butterknife's
 * debouncing listener. Each lookup is required, so a layout missing any of these ids fails when
 * binding starts, before init runs against null fields. unbind reverses all of this once; calling
 * it again throws.
 */
package com.syrevan.snail.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.HtmlTextView;

public class BusWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BusWalletActivity target;

    private View clickView;

    public BusWalletActivity_ViewBinding(BusWalletActivity target, View source) {
        super(target, source);

        this.target = target;

        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_surplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tv_surplus'", HtmlTextView.class);
        target.grid_module = Utils.findRequiredViewAsType(source, R.id.grid_module, "field 'grid_module'", RecyclerView.class);
        target.tv_devices = Utils.findRequiredViewAsType(source, R.id.tv_devices, "field 'tv_devices'", TextView.class);
        target.grid_devices = Utils.findRequiredViewAsType(source, R.id.grid_devices, "field 'grid_devices'", RecyclerView.class);
        target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
        target.switchGroup = Utils.findRequiredViewAsType(source, R.id.switchGroup, "field 'switchGroup'", RadioGroup.class);
        target.list_history = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'list_history'", RecyclerView.class);
        // The click view is kept only to detach its listener in unbind; it is not exposed to the
        // activity as a field.
        clickView = Utils.findRequiredView(source, 2131297615, "method 'onClick'");
        // The debouncing listener drops a second click arriving before the first is handled, so
        // one tap cannot start the recharge screen twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        BusWalletActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the binding holds no views after
        // the activity is gone.
        target.img_head = null;
        target.tv_name = null;
        target.tv_level = null;
        target.tv_surplus = null;
        target.grid_module = null;
        target.tv_devices = null;
        target.grid_devices = null;
        target.tv_recharge = null;
        target.switchGroup = null;
        target.list_history = null;

        // The listener still refers to the activity, so it is removed before the base class clears
        // its own bindings.
        clickView.setOnClickListener(null);
        clickView = null;

        super.unbind();
    }
}
