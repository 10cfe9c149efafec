/*
 * Binds FeedbackActivity's views by id into its fields and routes taps on submit, demo and phone
 * to its single onClick. Each of those three views is kept here so that unbind can detach its
 * listener and release the activity fields.
 */
package com.syrevan.snail.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  private View btnSubmit;

  private View btnDemo;

  private View tvPhone;

  /**
   * findRequiredView and findRequiredViewAsType throw if the layout lacks the id or has the wrong
   * view type, so a layout change that removes one of these ids fails at bind time.
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.grid_upload = Utils.findRequiredViewAsType(source, R.id.grid_upload, "field 'grid_upload'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmit = view;
    // The debouncing listener drops repeated rapid taps, which keeps a double tap from submitting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_demo, "method 'onClick'");
    btnDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
    tvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second unbind throws, because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.edit_text = null;
    target.tv_length = null;
    target.grid_upload = null;

    // Detaching the listeners drops their references to the activity.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
    btnDemo.setOnClickListener(null);
    btnDemo = null;
    tvPhone.setOnClickListener(null);
    tvPhone = null;

    super.unbind();
  }
}
