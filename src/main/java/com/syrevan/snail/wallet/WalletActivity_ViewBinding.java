/*
 * Connects WalletActivity's views and click handlers to the inflated layout. The constructor fills
 * the target's four view fields, then finds six buttons and wires each one through a debouncing
 * listener to the activity's single onClick, which switches on the view id. The button views are
 * kept in fields so unbind can detach their listeners. unbind clears the target's fields and
 * listeners before the base class unbinds, and a second call throws.
 */
package com.syrevan.snail.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private WalletActivity target;

    /**
     * These view references are kept only so unbind can remove their click listeners.
     */
    private View synthesizeView;
    private View inviteRecordView;
    private View rewardRecordView;
    private View withdrawView;
    private View businessSchoolView;
    private View saveQrView;

    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        // The base binding is set up before this class binds its own fields.
        super(target, source);

        this.target = target;

        // Each required lookup fails if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.layout_qrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layout_qrcode'", LinearLayout.class);
        target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
        withdrawView = view;
        // Every button's listener forwards to the same onClick. The library's debouncing listener
        // filters out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_detail, "method 'onClick'");
        inviteRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reward_detail, "method 'onClick'");
        rewardRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_synthesize, "method 'onClick'");
        synthesizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_business_school, "method 'onClick'");
        businessSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_qr, "method 'onClick'");
        saveQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind fails here, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity.
        target.tv_total = null;
        target.layout_qrcode = null;
        target.iv_qr_code = null;
        target.tv_id = null;

        // Listeners are removed so the buttons no longer reach the activity through them.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        inviteRecordView.setOnClickListener(null);
        inviteRecordView = null;
        rewardRecordView.setOnClickListener(null);
        rewardRecordView = null;
        synthesizeView.setOnClickListener(null);
        synthesizeView = null;
        businessSchoolView.setOnClickListener(null);
        businessSchoolView = null;
        saveQrView.setOnClickListener(null);
        saveQrView = null;

        // The base class unbinds last, after this class has cleared its own fields.
        super.unbind();
    }
}
