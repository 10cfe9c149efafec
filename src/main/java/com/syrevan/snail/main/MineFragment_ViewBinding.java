/*
 * Connects MineFragment to its inflated layout: the constructor finds four views, stores them in
 * the fragment's fields and routes clicks on both buttons to onClick, and unbind reverses all of
 * it once.
 */
package com.syrevan.snail.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View view2131297605;

  private View view2131297582;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change surfaces at bind time.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.grid_module = Utils.findRequiredViewAsType(source, R.id.grid_module, "field 'grid_module'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view2131297605 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131297582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tvName = null;
    target.tvMobile = null;
    target.grid_module = null;

    view2131297605.setOnClickListener(null);
    view2131297605 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
  }
}
