/*
 * Binds WaitingFragment's time label and wires one clickable view to its no-argument onClick
 * through a debouncing listener. unbind clears both once; calling it again throws.
 */
package com.syrevan.snail.insurance.third;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WaitingFragment_ViewBinding implements Unbinder {
  private WaitingFragment target;

  private View clickView;

  public WaitingFragment_ViewBinding(final WaitingFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, 2131300173, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, 2131297611, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment's handler takes no View, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaitingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;

    // Detaching the listener lets the fragment be released with the view.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
