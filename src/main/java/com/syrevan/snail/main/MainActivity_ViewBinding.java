/*
 * Extends the base activity binding to attach MainActivity's tabHost field to the
 * android.R.id.tabhost view and to clear it on unbind.
 */
package com.syrevan.snail.main;

import android.view.View;

import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.FragmentTabHost;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;

    // Clears this class's own field before handing the rest of the unbinding to the base binding.
    // A repeated call throws before it gets here.
    super.unbind();
  }
}
