/*
 * Binds the fence screen's views by id into ElectronicFenceActivity fields, and forwards clicks on
 * the add button and the detail trigger to its onClick(View). unbind must run only once. It clears
 * every bound field and listener so the activity holds no view references, and a second call
 * throws.
 */
package com.syrevan.snail.fence;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity_ViewBinding;

public class ElectronicFenceActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private ElectronicFenceActivity target;

  /**
   * Click views are kept here only so that unbind can remove their listeners.
   */
  private View btnAddView;

  private View detailClickView;

  public ElectronicFenceActivity_ViewBinding(ElectronicFenceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'imgExpand'", ImageView.class);
    target.btn_add_bg = Utils.findRequiredViewAsType(source, R.id.btn_add_bg, "field 'btn_add_bg'", ImageView.class);
    View view;
    // The add button is looked up once and used both as a field and as a click source; the
    // description names both, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    btnAddView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layoutDetail'", LinearLayout.class);
    target.cbxIn = Utils.findRequiredViewAsType(source, R.id.cbx_in, "field 'cbxIn'", CheckBox.class);
    target.cbxOut = Utils.findRequiredViewAsType(source, R.id.cbx_out, "field 'cbxOut'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.show_fence_detail, "method 'onClick'");
    detailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicFenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExpand = null;
    target.btn_add_bg = null;
    target.btnAdd = null;
    target.layoutDetail = null;
    target.cbxIn = null;
    target.cbxOut = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    detailClickView.setOnClickListener(null);
    detailClickView = null;

    // The base binding is cleared last, after this level's fields.
    super.unbind();
  }
}
