/*
 * Connects TrackActivity's fields to the views in its layout, routes the five clickable views to
 * its onClick handler, and undoes all of it on unbind. The constructor runs the base binding
 * first, then looks up each view by resource id, casts it to the field's type and assigns it.
 * Three views are both fields and click targets; two are click targets only. Each click listener
 * is ButterKnife's debouncing listener, which drops repeat clicks that arrive in quick succession.
 * unbind clears the fields and listeners before delegating to the base class, and a second call
 * throws.
 */
package com.syrevan.snail.vehicle.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseMapActivity_ViewBinding;
import com.syrevan.snail.widget.HtmlTextView;

public class TrackActivity_ViewBinding extends BaseMapActivity_ViewBinding {

  /**
   * Held so unbind can clear the activity's fields; null marks the binding as already cleared.
   */
  private TrackActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View btnLastView;

  private View btnNextView;

  private View imgPlayView;

  private View refreshView;

  private View dateView;

  public TrackActivity_ViewBinding(TrackActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // A missing view makes findRequiredView throw with this description, so the layout and the
    // field names must stay in step.
    view = Utils.findRequiredView(source, 2131297604, "field 'btn_last' and method 'onClick'");
    target.btn_last = Utils.castView(view, 2131297604, "field 'btn_last'", TextView.class);
    this.btnLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297607, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, 2131297607, "field 'btn_next'", TextView.class);
    this.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298402, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = Utils.castView(view, 2131298402, "field 'imgPlay'", ImageView.class);
    this.imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no click handling and are cast straight to the field types.
    target.seekBar = Utils.findRequiredViewAsType(source, 2131299583, "field 'seekBar'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, 2131300162, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, 2131300080, "field 'tvEndTime'", TextView.class);
    target.switch_speed = Utils.findRequiredViewAsType(source, 2131299746, "field 'switch_speed'", RadioGroup.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, 2131300110, "field 'tv_mileage'", HtmlTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, 2131300173, "field 'tv_time'", HtmlTextView.class);
    target.ll_alarm = Utils.findRequiredViewAsType(source, 2131298597, "field 'll_alarm'", ViewGroup.class);
    target.tv_up = Utils.findRequiredViewAsType(source, 2131300196, "field 'tv_up'", HtmlTextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, 2131300073, "field 'tv_down'", HtmlTextView.class);
    target.tv_swerves = Utils.findRequiredViewAsType(source, 2131300170, "field 'tv_swerves'", HtmlTextView.class);
    target.tv_over = Utils.findRequiredViewAsType(source, 2131300127, "field 'tv_over'", HtmlTextView.class);
    // The refresh and date views have no field in the activity; only their listeners are set, and
    // onClick tells them apart by view id.
    view = Utils.findRequiredView(source, 2131298403, "method 'onClick'");
    this.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298400, "method 'onClick'");
    this.dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.btn_last = null;
    target.btn_next = null;
    target.imgPlay = null;
    target.seekBar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.switch_speed = null;
    target.tv_mileage = null;
    target.tv_time = null;
    target.ll_alarm = null;
    target.tv_up = null;
    target.tv_down = null;
    target.tv_swerves = null;
    target.tv_over = null;
    // Removing the listeners drops the views' references back to the activity through the captured
    // target.
    this.btnLastView.setOnClickListener(null);
    this.btnLastView = null;
    this.btnNextView.setOnClickListener(null);
    this.btnNextView = null;
    this.imgPlayView.setOnClickListener(null);
    this.imgPlayView = null;
    this.refreshView.setOnClickListener(null);
    this.refreshView = null;
    this.dateView.setOnClickListener(null);
    this.dateView = null;
    super.unbind();
  }
}
