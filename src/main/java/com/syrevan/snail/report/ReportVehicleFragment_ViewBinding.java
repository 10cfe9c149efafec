/*
 * Fills ReportVehicleFragment's view fields from the given root by id. Butter Knife's Utils throws
 * if a required view is missing or has the wrong type. Clicks on the empty view reach
 * target.onClick through a debouncing listener. unbind nulls the fields and removes that listener,
 * and it may run only once.
 */
package com.syrevan.snail.report;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.widget.EmptyView;

public class ReportVehicleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private ReportVehicleFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewEmpty;

  public ReportVehicleFragment_ViewBinding(final ReportVehicleFragment target, View source) {
    this.target = target;

    View view;
    target.switchGroup = Utils.findRequiredViewAsType(source, R.id.switch_group, "field 'switchGroup'", RadioGroup.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'switch1'", RadioButton.class);
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'switch2'", RadioButton.class);
    target.switch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'switch3'", RadioButton.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    // The view is found once and is used both for the field cast and for the listener.
    view = Utils.findRequiredView(source, R.id.empty, "field 'empty' and method 'onClick'");
    target.empty = Utils.castView(view, R.id.empty, "field 'empty'", EmptyView.class);
    viewEmpty = view;
    // Butter Knife's debouncing listener ignores a click that arrives while another click from the
    // same batch is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReportVehicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchGroup = null;
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.edit_search = null;
    target.refresh_layout = null;
    target.list_view = null;
    target.empty = null;

    // Removing the listener drops the reference the listener holds to the fragment through its
    // captured target.
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
