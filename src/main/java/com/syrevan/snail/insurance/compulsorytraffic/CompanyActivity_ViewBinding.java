/*
 * Binds CompanyActivity's company label, tips text and two lists, and sends debounced clicks on
 * the company label and next button to CompanyActivity.onClick. unbind clears these bindings once
 * and throws if it is called again.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class CompanyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompanyActivity target;

  /**
   * Held only so unbind can remove the listener set in the constructor.
   */
  private View companyView;

  private View nextView;

  public CompanyActivity_ViewBinding(CompanyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.mListView1 = Utils.findRequiredViewAsType(source, R.id.list_1, "field 'mListView1'", RecyclerView.class);
    target.mListView2 = Utils.findRequiredViewAsType(source, R.id.list_2, "field 'mListView2'", RecyclerView.class);
    // btn_next has no field in the activity; its view is kept here only for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvTips = null;
    target.mListView1 = null;
    target.mListView2 = null;

    companyView.setOnClickListener(null);
    companyView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
