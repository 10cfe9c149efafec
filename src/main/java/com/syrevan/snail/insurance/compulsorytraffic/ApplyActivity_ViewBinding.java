/*
 * Binds ApplyActivity's views by id into its fields and routes clicks on the license, model, city,
 * next and order views to ApplyActivity.onClick through debouncing listeners. The constructor does
 * all lookups at once. unbind reverses them by clearing the fields and listeners, after which this
 * binding cannot be unbound again.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class ApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private ApplyActivity target;

  /**
   * This and the next four views are kept only so unbind can detach the click listeners set on
   * them.
   */
  private View licenseView;

  private View modelView;

  private View cityView;

  private View nextView;

  private View orderView;

  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail when the id is absent or the view has the wrong type, and the
    // description string names the field in that error.
    target.btnSwitch1 = Utils.findRequiredViewAsType(source, R.id.btn_switch_1, "field 'btnSwitch1'", Switch.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tvVehicle'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    // A view that both fills a field and receives clicks is looked up once, then cast for the
    // field, then stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_license, "field 'tvLicense' and method 'onClick'");
    target.tvLicense = Utils.castView(view, R.id.tv_license, "field 'tvLicense'", TextView.class);
    licenseView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editLicense = Utils.findRequiredViewAsType(source, R.id.edit_license, "field 'editLicense'", EditText.class);
    target.btnSwitch2 = Utils.findRequiredViewAsType(source, R.id.btn_switch_2, "field 'btnSwitch2'", Switch.class);
    target.tvTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_type_tips, "field 'tvTypeTips'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onClick'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_next and tv_order have no fields in the activity, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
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
    target.tvCity = null;

    licenseView.setOnClickListener(null);
    licenseView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    orderView.setOnClickListener(null);
    orderView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
