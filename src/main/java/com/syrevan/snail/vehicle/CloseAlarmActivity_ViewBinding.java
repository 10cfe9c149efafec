/*
 * Connects CloseAlarmActivity to its layout. The constructor finds each bound view by id, stores
 * it in the activity's fields and routes clicks on the fence button to onClick. unbind reverses
 * all of this.
 */
package com.syrevan.snail.vehicle;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class CloseAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CloseAlarmActivity activity;
    private View btnSwitch3View;

    public CloseAlarmActivity_ViewBinding(CloseAlarmActivity activity, View view) {
        // The base binding runs first, then this class binds its own views.
        super(activity, view);
        this.activity = activity;
        activity.btn_switch_1 = Utils.findRequiredViewAsType(view, R.id.btn_switch_1, "field 'btn_switch_1'", Switch.class);
        activity.tv_tips_1 = Utils.findRequiredViewAsType(view, R.id.tv_tips_1, "field 'tv_tips_1'", TextView.class);
        activity.btn_switch_2 = Utils.findRequiredViewAsType(view, R.id.btn_switch_2, "field 'btn_switch_2'", Switch.class);
        // The fence button is looked up once and kept in btnSwitch3View, so unbind can still
        // remove its click listener after the activity field is cleared.
        View btn_switch_3 = Utils.findRequiredView(view, R.id.btn_switch_3, "field 'btn_switch_3' and method 'onClick'");
        activity.btn_switch_3 = Utils.castView(btn_switch_3, R.id.btn_switch_3, "field 'btn_switch_3'", TextView.class);
        btnSwitch3View = btn_switch_3;
        // Clicks go through a debouncing listener, so quick repeated taps do not each call
        // onClick.
        btn_switch_3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CloseAlarmActivity activity = this.activity;
        // A second unbind throws, because the first one set activity to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.btn_switch_1 = null;
        activity.tv_tips_1 = null;
        activity.btn_switch_2 = null;
        activity.btn_switch_3 = null;

        btnSwitch3View.setOnClickListener(null);
        btnSwitch3View = null;

        super.unbind();
    }
}
