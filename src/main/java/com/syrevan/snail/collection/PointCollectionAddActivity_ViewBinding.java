/*
 * Binds the three views this screen's fields need, looking each up by id. A missing view, or one
 * of the wrong type, fails with an error naming the field. Unbind clears the fields again, and the
 * parent binding handles the remaining views.
 */
package com.syrevan.snail.collection;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class PointCollectionAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PointCollectionAddActivity target;

  public PointCollectionAddActivity_ViewBinding(PointCollectionAddActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointCollectionAddActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets the fields to null before the parent unbind, so the activity keeps no references to the
    // released views.
    target.tab_layout = null;
    target.editSearch = null;
    target.listView = null;

    super.unbind();
  }
}
