/*
 * Binds ApplyActivity's views and clicks. The constructor puts the company label, the tips text
 * and the two RecyclerViews into the activity's fields, and routes clicks on the company label,
 * apply and order list views to ApplyActivity.onClick. unbind reverses all of this.
 */
package com.syrevan.snail.insurance.third;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class ApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ApplyActivity target;

  private View companyView;

  private View nextButton;

  private View orderListButton;

  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The company label is both a bound field and a click source, so the same View is cast into
    // tvCompany and also kept in companyView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    companyView = view;
    // Clicks go through Butter Knife's DebouncingOnClickListener, which ignores a second click
    // that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.mListView1 = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mListView1'", RecyclerView.class);
    target.mListView2 = Utils.findRequiredViewAsType(source, R.id.recycle_view2, "field 'mListView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_list, "method 'onClick'");
    orderListButton = view;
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
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvTips = null;
    target.mListView1 = null;
    target.mListView2 = null;

    companyView.setOnClickListener(null);
    companyView = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    orderListButton.setOnClickListener(null);
    orderListButton = null;

    // The base binding is released only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
