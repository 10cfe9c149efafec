/*
 * Binds OpenCityActivity's list, side bar and dialog text view by type from the inflated layout;
 * ButterKnife's Utils throws if any is missing or has the wrong type.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.scroller.SideBar;

public class OpenCityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenCityActivity target;

  public OpenCityActivity_ViewBinding(OpenCityActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, 2131299633, "field 'mSideBar'", SideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, 2131297958, "field 'tvDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenCityActivity openCityActivity = this.target;
    if (openCityActivity != null) {
      this.target = null;
      openCityActivity.mListView = null;
      openCityActivity.mSideBar = null;
      openCityActivity.tvDialog = null;
      super.unbind();
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
