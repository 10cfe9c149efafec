/*
 * Wires EditActivity's bound views and click handler in the ButterKnife binding pattern. The
 * constructor looks up each required view in source, casts it into the activity's field, and for
 * clickable views attaches a debouncing listener that forwards to EditActivity.onClick. unbind
 * reverses this: it nulls the activity's fields, detaches every listener, then calls super.unbind.
 * The constructor needs the layout already present in source, and unbind can run only once per
 * binding.
 */
package com.syrevan.snail.insurance.safeguard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class EditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Nulling it marks the binding as cleared.
   */
  private EditActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View tvTimeStartView;

  private View tvTimeEndView;

  private View imageFrontView;

  private View imageBackView;

  private View imageDriverLicense1View;

  private View imageDriverLicense2View;

  private View submitView;

  /**
   * findRequiredView throws if an id is missing from source, naming the field and method in the
   * message. castView throws if the view is not of the expected type.
   */
  public EditActivity_ViewBinding(EditActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start' and method 'onClick'");
    target.tv_time_start = Utils.castView(view, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    tvTimeStartView = view;
    // DebouncingOnClickListener lets only one click through until the main thread has posted its
    // reset, which cuts down double taps on the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end' and method 'onClick'");
    target.tv_time_end = Utils.castView(view, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    tvTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields and the amount label take no clicks, so they are bound by type only and no
    // reference is kept for unbind.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_add_front, "field 'imageFront' and method 'onClick'");
    target.imageFront = Utils.castView(view, R.id.image_add_front, "field 'imageFront'", ImageView.class);
    imageFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_add_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_driver_license1, "field 'imageDriverLicense1' and method 'onClick'");
    target.imageDriverLicense1 = Utils.castView(view, R.id.image_add_driver_license1, "field 'imageDriverLicense1'", ImageView.class);
    imageDriverLicense1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_driver_license2, "field 'imageDriverLicense2' and method 'onClick'");
    target.imageDriverLicense2 = Utils.castView(view, R.id.image_add_driver_license2, "field 'imageDriverLicense2'", ImageView.class);
    imageDriverLicense2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    // The submit button has no field in EditActivity. It is looked up only to attach its listener,
    // and submitView holds it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_start = null;
    target.tv_time_end = null;
    target.edtName = null;
    target.edtPhone = null;
    target.imageFront = null;
    target.imageBack = null;
    target.imageDriverLicense1 = null;
    target.imageDriverLicense2 = null;
    target.tv_amount = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    tvTimeStartView.setOnClickListener(null);
    tvTimeStartView = null;
    tvTimeEndView.setOnClickListener(null);
    tvTimeEndView = null;
    imageFrontView.setOnClickListener(null);
    imageFrontView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imageDriverLicense1View.setOnClickListener(null);
    imageDriverLicense1View = null;
    imageDriverLicense2View.setOnClickListener(null);
    imageDriverLicense2View = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
