/*
 * Routes clicks on the category view to the activity's onClick through a debouncing listener. On
 * unbind it removes that listener before the parent binding releases its own views.
 */
package com.syrevan.snail.collection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity_ViewBinding;

public class PointCollectionEditActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private PointCollectionEditActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View clickView;

  public PointCollectionEditActivity_ViewBinding(final PointCollectionEditActivity target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }
}
