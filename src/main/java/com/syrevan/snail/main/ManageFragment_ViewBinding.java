/*
 * Attaches ManageFragment's view fields to the views in its layout and routes clicks on the
 * previous, next and map buttons to its onClick method. The three clickable views are kept in
 * fields so unbind can remove their listeners. btn_map has no fragment field and is held only
 * here. unbind nulls every field and listener once, and a second call throws.
 */
package com.syrevan.snail.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.syrevan.snail.R;
import com.syrevan.snail.widget.MapControlView;

public class ManageFragment_ViewBinding implements Unbinder {

  private ManageFragment target;

  private View mapButtonView;
  private View lastButtonView;
  private View nextButtonView;

  public ManageFragment_ViewBinding(ManageFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the view is missing, naming the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", TextureMapView.class);
    target.tvMapText = Utils.findRequiredViewAsType(source, R.id.tv_map_text, "field 'tvMapText'", TextView.class);
    target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", MapControlView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_last, "field 'btn_last' and method 'onClick'");
    target.btn_last = Utils.castView(view, R.id.btn_last, "field 'btn_last'", ImageView.class);
    lastButtonView = view;
    // DebouncingOnClickListener drops repeat clicks posted in the same frame, so a fast double tap
    // runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not the field, so it keeps the
        // fragment reachable until unbind removes the listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balance = Utils.findRequiredView(source, R.id.balance, "field 'balance'");
    view = Utils.findRequiredView(source, R.id.btn_map, "method 'onClick'");
    mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapView = null;
    target.tvMapText = null;
    target.control = null;
    target.btn_last = null;
    target.btn_next = null;
    target.balance = null;

    // Removing the listeners releases the captured fragment. This relies on the constructor having
    // set all three button fields.
    lastButtonView.setOnClickListener(null);
    lastButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
  }
}
