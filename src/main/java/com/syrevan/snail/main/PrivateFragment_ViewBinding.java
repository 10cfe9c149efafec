package com.syrevan.snail.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.widget.ButlerView;
import com.syrevan.snail.widget.DrivingView;
import com.syrevan.snail.widget.PositionView;
import com.syrevan.snail.widget.WeatherView;

/**
 * Binds PrivateFragment's views from the inflated layout and wires the back button. Holds the
 * target until unbind so it can null every field it set.
 */
public class PrivateFragment_ViewBinding implements Unbinder {
  private PrivateFragment target;

  private View clickView;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, so
   * a layout change fails here rather than later as a null field.
   */
  public PrivateFragment_ViewBinding(final PrivateFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeToLoadLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", WeatherView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", DrivingView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", PositionView.class);
    target.balance = Utils.findRequiredView(source, R.id.balance, "field 'balance'");
    target.butler = Utils.findRequiredViewAsType(source, R.id.butler, "field 'butler'", ButlerView.class);
    target.mall = Utils.findRequiredViewAsType(source, R.id.mall, "field 'mall'", RecyclerView.class);
    // The back button is only given a listener and is not stored on the fragment, so this
    // reference is kept to detach the listener in unbind.
    clickView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores a second tap that lands before the first one has finished.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Unbinding can happen only once. The target is cleared first, so a second call throws.
   */
  @Override
  public void unbind() {
    PrivateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.refresh_layout = null;
    target.swipeTarget = null;
    target.weather = null;
    target.driving = null;
    target.position = null;
    target.balance = null;
    target.butler = null;
    target.mall = null;

    // The listener is detached because it holds the fragment and would otherwise keep it alive.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
