/*
 * Connects LocationActivity's view fields and click handling to a source view, and undoes that in
 * unbind. The constructor looks up each required view by id, assigns it to the activity, and sends
 * clicks on four views to the activity's onClick through a debouncing listener. Those four views
 * are kept in fields so unbind can detach their listeners. Unbind nulls the activity's fields,
 * removes the listeners, and then lets the parent clear its own bindings.
 */
package com.syrevan.snail.vehicle.tracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private LocationActivity target;

  private View viewIconBtn;

  private View viewBtnSos;

  private View viewBtnShare;

  private View viewBtnClose;

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    // The parent binds the base-class fields first.
    super(target, source);

    this.target = target;

    View view;
    target.tv_timeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tv_timeout'", TextView.class);
    // A required lookup fails when the id is absent, and the description names the field and
    // method for the error.
    view = Utils.findRequiredView(source, R.id.icon_btn, "field 'icon_btn' and method 'onClick'");
    target.icon_btn = Utils.castView(view, R.id.icon_btn, "field 'icon_btn'", ImageView.class);
    viewIconBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sos, "field 'btn_sos' and method 'onClick'");
    target.btn_sos = Utils.castView(view, R.id.btn_sos, "field 'btn_sos'", ImageView.class);
    viewBtnSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.panorama = Utils.findRequiredViewAsType(source, R.id.panorama, "field 'panorama'", PanoramaView.class);
    // btn_close only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timeout = null;
    target.icon_btn = null;
    target.ll_bottom = null;
    target.btn_sos = null;
    target.btn_share = null;
    target.panorama = null;

    viewIconBtn.setOnClickListener(null);
    viewIconBtn = null;
    viewBtnSos.setOnClickListener(null);
    viewBtnSos = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;

    // The parent is unbound last, after this class's own references are gone.
    super.unbind();
  }
}
