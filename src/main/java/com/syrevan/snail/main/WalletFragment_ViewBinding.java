/*
 * Copies WalletFragment's annotated views into its fields and sends clicks on btn_join and
 * btn_recharge to its onClick(View); unbind reverses both. The constructor needs the inflated
 * root. Each lookup is required, so a missing id or a wrong view class fails at once with a
 * message naming the field or method. unbind may run once: afterwards every bound field is null
 * and another call throws.
 */
package com.syrevan.snail.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.widget.HtmlTextView;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Both button views are kept so unbind can remove their listeners; btn_recharge has no field on
   * the fragment.
   */
  private View btnJoinView;
  private View btnRechargeView;

  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_surplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tv_surplus'", HtmlTextView.class);
    target.grid_module = Utils.findRequiredViewAsType(source, R.id.grid_module, "field 'grid_module'", RecyclerView.class);
    target.tv_devices = Utils.findRequiredViewAsType(source, R.id.tv_devices, "field 'tv_devices'", TextView.class);
    target.grid_devices = Utils.findRequiredViewAsType(source, R.id.grid_devices, "field 'grid_devices'", RecyclerView.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    target.switchGroup = Utils.findRequiredViewAsType(source, R.id.switchGroup, "field 'switchGroup'", RadioGroup.class);
    target.list_history = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'list_history'", RecyclerView.class);
    // btn_join is found once as a plain View for the listener and then cast for the field, so one
    // view serves both.
    btnJoinView = Utils.findRequiredView(source, R.id.btn_join, "field 'btn_join' and method 'onClick'");
    target.btn_join = Utils.castView(btnJoinView, R.id.btn_join, "field 'btn_join'", TextView.class);
    btnJoinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onClick can tell the two buttons apart by id.
        target.onClick(v);
      }
    });
    btnRechargeView = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    // Debounced like btn_join, so a quick double tap does not start the recharge screen twice.
    btnRechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_surplus = null;
    target.grid_module = null;
    target.tv_devices = null;
    target.grid_devices = null;
    target.tv_recharge = null;
    target.switchGroup = null;
    target.list_history = null;
    target.btn_join = null;

    // Clearing the listeners drops the anonymous classes' references to the fragment.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
