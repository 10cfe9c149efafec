/*
 * Wires MotorFragment's fields and clicks to the inflated source view. The constructor looks up
 * each required view by id, assigns it to the fragment's field, and hooks three views to the
 * fragment's onClick(View) through debouncing listeners. unbind undoes this once: it nulls the
 * fragment's fields, removes the three listeners and drops the stored views.
 */
package com.syrevan.snail.insurance.third;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MotorFragment_ViewBinding implements Unbinder {
  private MotorFragment target;

  private View licenseView;

  private View modelView;

  private View clickView;

  /**
   * Butter Knife's required lookups throw when an id is missing, so the layout must contain every
   * view listed here.
   */
  public MotorFragment_ViewBinding(final MotorFragment target, View source) {
    this.target = target;

    View view;
    target.btnSwitch1 = Utils.findRequiredViewAsType(source, 2131297630, "field 'btnSwitch1'", Switch.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, 2131300205, "field 'tvVehicle'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, 2131300121, "field 'tvNew'", TextView.class);
    // One lookup serves both the field and the click listener, so the view is cast rather than
    // found again.
    view = Utils.findRequiredView(source, 2131300105, "field 'tvLicense' and method 'onClick'");
    target.tvLicense = Utils.castView(view, 2131300105, "field 'tvLicense'", TextView.class);
    // Kept so unbind can detach the listener after the fragment's field is cleared.
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editLicense = Utils.findRequiredViewAsType(source, 2131298016, "field 'editLicense'", EditText.class);
    target.btnSwitch2 = Utils.findRequiredViewAsType(source, 2131297631, "field 'btnSwitch2'", Switch.class);
    target.tvTypeTips = Utils.findRequiredViewAsType(source, 2131300190, "field 'tvTypeTips'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, 2131300189, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, 2131300113, "field 'tvModel' and method 'onClick'");
    target.tvModel = Utils.castView(view, 2131300113, "field 'tvModel'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field, only the click handler, so it is kept in clickView alone.
    view = Utils.findRequiredView(source, 2131297611, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MotorFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSwitch1 = null;
    target.tvVehicle = null;
    target.tvNew = null;
    target.tvLicense = null;
    target.editLicense = null;
    target.btnSwitch2 = null;
    target.tvTypeTips = null;
    target.tvType = null;
    target.tvModel = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    licenseView.setOnClickListener(null);
    licenseView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
