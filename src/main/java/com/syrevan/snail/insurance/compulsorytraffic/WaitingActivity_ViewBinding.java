/*
 * Binds WaitingActivity's tvTime and sends debounced taps on the button to its no-argument
 * onClick, then undoes both in unbind.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class WaitingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WaitingActivity target;

  private View viewClick;

  public WaitingActivity_ViewBinding(WaitingActivity target, View source) {
    super(target, source);
    this.target = target;
    target.tvTime = Utils.findRequiredViewAsType(source, 2131300173, "field 'tvTime'", TextView.class);
    // Only the method is bound for this id, so the view is kept here solely to clear its listener
    // later.
    View view = Utils.findRequiredView(source, 2131297611, "method 'onClick'");
    this.viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick();
          }
        });
  }

  @Override
  public void unbind() {
    WaitingActivity waitingActivity = this.target;
    if (waitingActivity != null) {
      this.target = null;
      waitingActivity.tvTime = null;
      this.viewClick.setOnClickListener(null);
      this.viewClick = null;
      super.unbind();
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
