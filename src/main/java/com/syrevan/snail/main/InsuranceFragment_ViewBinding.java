/*
 * Connects InsuranceFragment's list_view field to the RecyclerView in the inflated layout and
 * clears it again on unbind.
 */
package com.syrevan.snail.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevan.snail.R;

public class InsuranceFragment_ViewBinding implements Unbinder {

  private InsuranceFragment target;

  public InsuranceFragment_ViewBinding(InsuranceFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a list_view view of RecyclerView type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InsuranceFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
