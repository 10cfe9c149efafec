/*
 * Binds SpeedSettingActivity's speed field and confirm button from a source view; a tap on the
 * button calls the activity's no-argument onClick. The button's view is kept here because the
 * activity has no field for it. unbind clears both the field and the listener, and throws if
 * called twice.
 */
package com.syrevan.snail.vehicle;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class SpeedSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeedSettingActivity target;

  private View confirmView;

  public SpeedSettingActivity_ViewBinding(final SpeedSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_speed = Utils.findRequiredViewAsType(source, 2131298026, "field 'edit_speed'", EditText.class);
    view = Utils.findRequiredView(source, 2131297628, "method 'onClick'");
    confirmView = view;
    // The debouncing listener drops rapid repeat taps on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SpeedSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.edit_speed = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
