/*
 * Wires RemoteControlActivity's rows and divider from a source view, failing fast when any
 * required view is absent. Taps on either row go to the activity's onClick(View), which tells them
 * apart by id. unbind reverses all of this once, clearing fields and listeners before the base
 * class does its part; a second call throws.
 */
package com.syrevan.snail.vehicle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.view.widget.TableRow;

public class RemoteControlActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemoteControlActivity target;

  /**
   * Kept only so unbind can detach the click listener later.
   */
  private View rowInstructionView;

  private View rowSpeedView;

  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131299509, "field 'rowSpeed' and method 'onClick'");
    target.rowSpeed = Utils.castView(view, 2131299509, "field 'rowSpeed'", TableRow.class);
    rowSpeedView = view;
    // Both row listeners call the same method, and the debouncing base class drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, 2131299492, "field 'rowInstruction' and method 'onClick'");
    target.rowInstruction = Utils.castView(view, 2131299492, "field 'rowInstruction'", TableRow.class);
    rowInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind reach the exception
    // above.
    this.target = null;

    target.rowSpeed = null;
    target.divider = null;
    target.rowInstruction = null;

    rowSpeedView.setOnClickListener(null);
    rowSpeedView = null;
    rowInstructionView.setOnClickListener(null);
    rowInstructionView = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
