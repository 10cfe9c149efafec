/*
 * Shows one vehicle's latest reported position: update time, a state badge, speed or stop
 * duration, distance from the user's location, and a rotated marker on an embedded Baidu map with
 * gestures switched off. A host supplies data with setPosition and setVehicle and forwards its
 * lifecycle to the map through onCreate, onResume, onPause, saveInstanceState and onDestroy. It
 * may call refreshLocation to recompute only the distance. Clicks on the time and detail views go
 * to the listener together with the current vehicle and position.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syrevan.snail.R;
import com.syrevan.snail.bean.VehicleState;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.util.NumberFormatUtils;

/**
 * 位置视图
 */
public class PositionView extends RelativeLayout {
  /**
   * Either data argument may be null if setVehicle or setPosition has not supplied one.
   */
  public interface OnChangeListener {
    void onTrackClick(View v, VehicleDetail vehicle, VehiclePosition position);
    void onDetailClick(View v, VehicleDetail vehicle, VehiclePosition position);
  }

  // 地图视图
  private TextureMapView mapView;
  /**
   * Created on the first non-null position and reused after that; removed again when the position
   * is cleared.
   */
  private Marker marker;

  // 查看轨迹
  private TextView timeView;

  private ViewGroup statusContainer;
  private ImageView stateIcon;
  private TextView stateText;

  // 速度
  private TextView speedText;

  // 距离
  private TextView distanceText;

  /**
   * Held only to be handed to the listener; setVehicle changes no displayed text.
   */
  private VehicleDetail vehicle = null;
  private VehiclePosition position = null;

  private OnChangeListener changeListener;

  public PositionView(@NonNull Context context) {
    this(context, null);
  }

  public PositionView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PositionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    this(context, attrs, defStyle, 0);
  }

  public PositionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    // Inflates into this layout itself, so every findViewById below looks up children of
    // view_position, which must contain all these ids.
    inflate(context, R.layout.view_position, this);

    timeView = findViewById(R.id.text_1);

    mapView = findViewById(R.id.map);

    statusContainer = findViewById(R.id.state);
    stateIcon = findViewById(android.R.id.icon);
    stateText = findViewById(R.id.text_2);

    speedText = findViewById(R.id.speed);
    distanceText = findViewById(R.id.distance);

    timeView.setOnClickListener(this::onTimeClick);
    findViewById(R.id.detail).setOnClickListener(this::onDetailClick);

    // Starting with no position shows the placeholder everywhere and hides the status badge. The
    // map is not touched on this path, so it is fine before onCreate.
    setPosition(null);
  }

  private void onTimeClick(View v) {
    if (changeListener != null) {
      changeListener.onTrackClick(v, vehicle, position);
    }
  }

  private void onDetailClick(View v) {
    if (changeListener != null) {
      changeListener.onDetailClick(v, vehicle, position);
    }
  }

  /**
   * Forwards creation to the map, then hides its scale and zoom controls and disables every
   * gesture, leaving the map for display only.
   */
  public void onCreate(Context context, Bundle bundle) {
    if (mapView != null) {
      mapView.onCreate(context, bundle);

      mapView.showScaleControl(false);
      mapView.showZoomControls(false);

      MapHelper.hideZoomControls(mapView);

      UiSettings uiSettings = mapView.getMap().getUiSettings();
      uiSettings.setAllGesturesEnabled(false);
    }
  }

  public void onDestroy() {
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  public void onResume() {
    if (mapView != null) {
      mapView.onResume();
    }
  }

  public void onPause() {
    if (mapView != null) {
      mapView.onPause();
    }
  }

  public void saveInstanceState(@NonNull Bundle outState) {
    if (mapView != null) {
      mapView.onSaveInstanceState(outState);
    }
  }

  public VehiclePosition getPosition() {
    return position;
  }

  public VehicleDetail getVehicle() {
    return vehicle;
  }

  public void refreshLocation() {
    // Both the user's location and a vehicle position are needed; otherwise the placeholder string
    // is shown.
    if (LocationHelper.getLocation() != null && position != null) {
      // DistanceUtil returns metres, so dividing by 1000 gives kilometres: 2500 becomes 2.5, which
      // is then formatted with a pattern argument of 2.
      double distance = DistanceUtil.getDistance(LocationHelper.getLatLng(), position.getLatLng()) / 1000;
      distanceText.setText(getContext().getString(R.string.distance_value, NumberFormatUtils.formatPattern(distance, 2)));
    } else {
      distanceText.setText(getContext().getString(R.string.report_data_empty));
    }
  }

  public void setOnChangeListener(OnChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public void setPosition(VehiclePosition position) {
    // The field is set first because refreshLocation at the end reads it.
    this.position = position;
    if (position != null) {
      timeView.setText("更新于 " + position.getRTime());

      // One state value drives the badge colours, icon and label, the speed line and the marker
      // icon.
      VehicleState state = VehicleState.valueOf(position.getDeviceState());
      statusContainer.setVisibility(VISIBLE);
      statusContainer.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), state.getBgColor())));
      stateIcon.setImageResource(state.getIcon());
      stateText.setTextColor(ContextCompat.getColor(getContext(), state.getTextColor()));
      stateText.setText(state.stringId());

      // A stationary vehicle shows how long it has been stopped instead of its speed.
      if (state == VehicleState.MOTIONLESS) {
        speedText.setText(getContext().getString(R.string.stopped_duration_value, position.getDurationTime()));
      } else {
        speedText.setText(getContext().getString(R.string.vehicle_running_speed_value, NumberFormatUtils.formatPattern(position.getRSpeed(), 2)));
      }

      if (mapView != null) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(state.getDrawable(position.getCarType()));
        // Mirrors the reported angle for the marker rotation: 90 becomes 270, and 0 becomes 360, a
        // full turn.
        float angle = 360 - this.position.getRAngle();
        LatLng latLng = this.position.getLatLng();

        // The first position creates the overlay; later positions move, re-icon and rotate the
        // same marker, so markers never pile up.
        if (marker == null) {
          MarkerOptions options = new MarkerOptions()
              .icon(descriptor)
              .anchor(0.5f, 0.5f)
              .rotate(angle)
              .position(latLng)
              .zIndex(ZIndex.MARKER.getZIndex());
          marker = (Marker) mapView.getMap().addOverlay(options);
        } else {
          marker.setPosition(latLng);
          marker.setIcon(descriptor);
          marker.setRotate(angle);
        }

        // Centres the map 0.3 degrees of longitude east of the vehicle at zoom 10, so the marker
        // appears left of the map centre.
        MapHelper.animateCenterAndZoom(mapView.getMap(), new LatLng(latLng.latitude, latLng.longitude + 0.3), 10f);
      }

    } else {
      String text = getContext().getString(R.string.report_data_empty);
      timeView.setText(text);
      stateText.setText(text);
      // INVISIBLE rather than GONE keeps the badge's space in the layout.
      statusContainer.setVisibility(INVISIBLE);
      speedText.setText(text);

      // Clearing the reference lets the next non-null position create a fresh marker.
      if (marker != null) {
        marker.remove();
        marker = null;
      }
    }

    // Runs in both branches, so the distance line always matches the new position or shows the
    // placeholder.
    refreshLocation();
  }

  public void setVehicle(VehicleDetail vehicle) {
    this.vehicle = vehicle;
  }
}
