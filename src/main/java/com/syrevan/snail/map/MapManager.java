/*
 * Draws a set of vehicles as markers on a Baidu map and manages a single info bubble for the
 * selected one. updateVehicles rebuilds every marker from the given positions, fits the camera to
 * them and opens the first vehicle's bubble. Marker clicks, map clicks and
 * selectNext/selectPrevious all go through showInfo and hideInfo. Those two share infoMarker,
 * driverMarker (an avatar shown under the bubble) and selectedIndex, which is a position in the
 * marker list. The bubble can start a details screen for result, from the fragment when one is
 * set, otherwise from the activity.
 */
package com.syrevan.snail.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrevan.snail.R;
import com.syrevan.snail.bean.DeviceType;
import com.syrevan.snail.bean.LocateMode;
import com.syrevan.snail.bean.VehicleState;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ToastUtils;
import com.syrevan.snail.vehicle.DetailsActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 地图控制类
 */
public class MapManager {

    /**
     * Stays null until setFragmentAndData is called; openDetails then starts from the fragment, so
     * the result comes back to it.
     */
    private WeakReference<Fragment> fragmentRef = null;
    /**
     * Held weakly; when the activity is gone, updating and showing info quietly do nothing.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Cleared in the constructor; every marker and click listener of this class lives on this map.
     */
    private BaiduMap baiduMap;
    // 车辆点标记
    private LinkedList<Marker> vehicleMarkers = new LinkedList<>();
    // 车辆对象集
    private LinkedHashMap<String, VehicleDetail> vehicleDetails = new LinkedHashMap<>(0);
    /**
     * 选中的车辆标记索引
     */
    private int selectedIndex = -1;
    /**
     * 标志车辆详情点击功能是否可用
     */
    private boolean detailsEnabled = false;
    /**
     * 选中的{@link Marker}
     */
    private Marker infoMarker = null;

    /**
     * 微信头像标记
     */
    private Marker driverMarker = null;

    /**
     * Map clicks outside any marker close the open bubble, and marker clicks go to onMarkerClick.
     */
    public MapManager(Activity activity, BaiduMap baiduMap) {
        activityRef = new WeakReference<>(activity);
        this.baiduMap = baiduMap;
        // Removes overlays already on the map, so the marker list starts in step with what is
        // drawn.
        this.baiduMap.clear();
        this.baiduMap.setOnMarkerClickListener(this::onMarkerClick);
        this.baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapPoiClick(MapPoi poi) {
            }

            @Override
            public void onMapClick(LatLng latLng) {
                hideInfo(infoMarker);
            }
        });
    }

    /**
     * 添加车辆标记
     *
     * @param latLng   车辆标记所属经纬度
     * @param position 车辆位置对象
     */
    private void addVehicleMarker(LatLng latLng, VehiclePosition position) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Read before the add, so the stored index equals the marker's position in vehicleMarkers,
        // which is what selectedIndex refers to.
        int index = vehicleMarkers.size();
        View view = LayoutInflater.from(activity).inflate(R.layout.overlay_marker, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(ContextCompat.getDrawable(activity, VehicleState.valueOf(position.getDeviceState()).getDrawable(position.getCarType())));

        // The descriptor is a snapshot of the view, so the icon must be set on the view before
        // this line.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        // 构造Market对象
        MarkerOptions options = new MarkerOptions()
                .rotate(360.0f - position.getRAngle())
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .zIndex(ZIndex.MARKER.getZIndex())
                .icon(descriptor);
        // 将Marker添加到地图上
        Marker marker = (Marker) baiduMap.addOverlay(options);
        // 给Mark设置标记, 表示此Mark为车辆的Mark
        Bundle bundle = new Bundle();
        // The isVehicle flag lets onMarkerClick tell vehicle markers from the avatar marker, which
        // carries isDriver instead.
        bundle.putBoolean("isVehicle", true);
        bundle.putParcelable("info", position);
        bundle.putInt("index", index);
        marker.setExtraInfo(bundle);
        // 将创建的实例Mark添加到集合
        vehicleMarkers.add(marker);
    }

    /**
     * 隐藏信息及微信头像
     */
    private void hideInfo(Marker marker) {
        // isInfoWindowEnabled is used throughout this class to mean the bubble is currently shown
        // on that marker.
        if (marker != null && marker.isInfoWindowEnabled()) {
            marker.hideInfoWindow();
        }
        // The avatar belongs to whichever bubble is open, so it is removed with it.
        if (this.driverMarker != null) {
            this.driverMarker.remove();
            this.driverMarker = null;
        }
    }

    /**
     * {@link Marker}点击事件处理
     *
     * @param marker {@link Marker}
     */
    private boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        // Only vehicle markers react; clicking the same vehicle again closes its bubble, and
        // clicking another one opens it.
        if (bundle != null && bundle.containsKey("isVehicle") && bundle.getBoolean("isVehicle", false)) {
            if (marker.isInfoWindowEnabled()) {
                hideInfo(marker);
            } else {
                showInfo(marker);
            }
            // Returning true consumes the click; other markers return false and are left to the
            // map's default handling.
            return true;
        }
        return false;
    }

    /**
     * 打开车辆详情画面
     *
     * @param position {@link VehiclePosition}
     * @param view     被点击的View
     */
    private void openDetails(VehiclePosition position, View view) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, DetailsActivity.class);
            // Details are keyed by bind device number and looked up by the position's device
            // number; without a match the screen opens without a deviceId extra.
            VehicleDetail detail = vehicleDetails.get(position.getDeviceNumber());
            if (detail != null) {
                intent.putExtra("deviceId", detail.getDeviceId());
            }
            // A set fragment that is still alive takes precedence over the activity.
            Fragment fragment = getFragment();
            if (fragment != null) {
                IntentUtils.startFragmentForResultSafely(fragment, intent, 513);
            } else {
                IntentUtils.startActivityForResultSafely(activity, intent, 513);
            }
        }
    }

    /**
     * 移除{@link Marker}
     *
     * @param marker {@link Marker}
     */
    private void removeMarker(Marker marker) {
        if (marker != null) {
            marker.setVisible(false);
            // Extras are emptied before removal, so the marker's old position and index are not
            // kept in its bundle.
            marker.getExtraInfo().clear();
            marker.remove();
        }
    }

    /**
     * 显示对应车辆的相关信息
     *
     * @param marker 车辆对应的{@link Marker}
     */
    private void showInfo(Marker marker) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The previous bubble and avatar are closed first, so at most one bubble is open at a
        // time.
        hideInfo(infoMarker);
        final VehiclePosition position = marker.getExtraInfo().getParcelable("info");
        // Returns before changing any state if the marker has no stored position or its bubble is
        // already showing.
        if (position == null || marker.isInfoWindowEnabled()) {
            return;
        }
        infoMarker = marker;
        // Keeps selectedIndex in step with the clicked marker, so selectNext and selectPrevious
        // continue from it.
        selectedIndex = marker.getExtraInfo().getInt("index", -1);
        View view = LayoutInflater.from(activity).inflate(R.layout.overlay_window_info, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // The bubble is 65% of the screen width; on a 1080 px wide screen that is 702 px.
        params.width = (int) (AppInfoUtils.getScreenWidth(activity) * 0.65);
        linearLayout.setLayoutParams(params);
        // 设置浮层对应的信息
        TextView title = (TextView) view.findViewById(android.R.id.title);
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        TextView message = (TextView) view.findViewById(android.R.id.message);
        title.setText(position.getCarName().toUpperCase());
        // The same state value picks the icon, the color and the label of the status line.
        VehicleState state = VehicleState.valueOf(position.getDeviceState());
        icon.setImageResource(state.getIcon());
        name.setTextColor(ContextCompat.getColor(activity, state.getTextColor()));
        name.setText(state.stringId());
        // 根据状态的不同, 在车辆详细信息中展示不同颜色的文字
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = ContextCompat.getColor(activity, R.color.primary);
        builder.append("绑定设备：");
        // Each value's span runs from the length before its append to the length after it, so only
        // the value is colored and its label is not.
        int start = builder.length();
        builder.append(position.getDeviceNumber())
                .setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("\n定位方式：");
        start = builder.length();
        builder.append(LocateMode.valueOf(position.getRType()).getName())
                .setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("\n定位时间：");
        start = builder.length();
        builder.append(position.getRTime()).setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A stationary vehicle shows how long it has been parked; any other state shows speed
        // instead.
        if (state == VehicleState.MOTIONLESS) {
            builder.append("\n停车时长：");
            start = builder.length();
            builder.append(position.getDurationTime()).setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append("\n车辆速度：");
            start = builder.length();
            // start is taken before both appends, so the color covers the speed and its unit, for
            // example "40km/h".
            builder.append(String.valueOf(position.getRSpeed())).append("km/h").setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Signal strength and battery lines are added only for wireless devices.
        if (position.getDeviceType() == DeviceType.WIRELESS.getId()) {
            builder.append("\nGSM信号：");
            start = builder.length();
            builder.append(position.getRssi()).setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("\n剩余电量：");
            start = builder.length();
            builder.append(position.getElectricity()).setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append("\n车辆位置：");
        start = builder.length();
        builder.append(position.getRLocation()).setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(builder);
        // 是否带详情界面跳转
        if (detailsEnabled) {
            // The details arrow and the click on the bubble both follow detailsEnabled; INVISIBLE
            // keeps the layout the same in both cases.
            view.findViewById(android.R.id.icon1).setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(v -> openDetails(position, v));
        } else {
            view.findViewById(android.R.id.icon1).setVisibility(View.INVISIBLE);
        }
        // 显示浮层
        // 把气泡显示在自定义的View之上同时自定义气泡的显示位置
        view.measure(0, 0);
        // measure(0, 0) measures the view unconstrained so it has a size when shown; the negative
        // offset lifts the bubble above the marker by the padding dimension.
        InfoWindow infoWindow = new InfoWindow(view, marker.getPosition(), -activity.getResources().getDimensionPixelOffset(R.dimen.padding_18));
        marker.showInfoWindow(infoWindow);

        // 显示微信头像
        if (!StringUtils.isBlank(position.getWXImage())) {
            // The avatar marker is placed at the vehicle position with a higher z-index than the
            // vehicle markers, and hideInfo removes it.
            final View driverView = LayoutInflater.from(activity).inflate(R.layout.overlay_marker_2, null);
            driverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(driverView);
            // 构造Market对象
            MarkerOptions options = new MarkerOptions()
                    .position(position.getLatLng())
                    .anchor(0.5f, 0.2f)
                    .zIndex(ZIndex.MARKER_DETAIL.getZIndex())
                    .icon(descriptor);
            // 将Marker添加到地图上
            driverMarker = (Marker) baiduMap.addOverlay(options);

            // 给Mark设置标记, 表示此Mark为微信头像
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDriver", true);
            driverMarker.setExtraInfo(bundle);
            // Captured so the loader callback can check that this avatar is still the one on the
            // map.
            final Marker avatarMarker = driverMarker;

            ImageLoader2.loadImage(activity, position.getWXImage(), new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // The image can arrive after hideInfo has already removed the avatar. Then
                    // driverMarker is null or another avatar, and nothing is updated.
                    if (driverMarker != null && driverMarker == avatarMarker) {
                        ((ImageView) driverView.findViewById(2131298399)).setImageDrawable(drawable);
                        // A new descriptor is built because the marker's icon was a snapshot taken
                        // before the image had loaded.
                        driverMarker.setIcon(BitmapDescriptorFactory.fromView(driverView));
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Sets the fragment before updating, so openDetails can use it from the first bubble shown.
     */
    public void setFragmentAndData(Fragment fragment, List<VehiclePosition> positions, List<VehicleDetail> vehicleDetails, boolean detailsEnabled) {
        this.fragmentRef = new WeakReference<>(fragment);
        updateVehicles(positions, vehicleDetails, detailsEnabled);
    }

    /**
     * 更新车辆坐标
     *
     * @param positions      车辆位置信息列表
     * @param detailsEnabled 标志车辆详情点击功能是否可用
     */
    public void updateVehicles(List<VehiclePosition> positions, List<VehicleDetail> vehicleDetails, boolean detailsEnabled) {
        // Without a live activity no markers can be inflated, so nothing is changed, not even
        // detailsEnabled.
        if (getActivity() == null) {
            return;
        }
        this.detailsEnabled = detailsEnabled;
        // The open bubble and avatar are closed before their markers are removed, and infoMarker
        // is cleared so no stale marker is kept.
        hideInfo(infoMarker);
        infoMarker = null;
        // 移除之前创建的所有Marker
        for (Iterator<Marker> iterator = this.vehicleMarkers.iterator(); iterator.hasNext(); ) {
            // Both the map overlay and the list entry are removed, so the indexes of the new
            // markers start again at 0.
            removeMarker(iterator.next());
            iterator.remove();
        }
        this.vehicleMarkers.clear();

        if (!ListUtils.isEmpty(vehicleDetails)) {
            for (Iterator<VehicleDetail> iterator = vehicleDetails.iterator(); iterator.hasNext(); ) {
                VehicleDetail detail = iterator.next();
                this.vehicleDetails.put(detail.getBindDeviceNumber(), detail);
                // The caller's list is emptied as it is read.
                iterator.remove();
            }
        }
        // 获取显示的地图区域
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 生成并添加所有车辆Market
        if (!ListUtils.isEmpty(positions)) {
            // Null entries are skipped for markers and bounds but still removed, so the positions
            // list is also empty when the loop ends.
            for (Iterator<VehiclePosition> iterator = positions.iterator(); iterator.hasNext(); ) {
                VehiclePosition position = iterator.next();
                if (position != null) {
                    LatLng latLng = position.getLatLng();
                    builder.include(latLng);
                    addVehicleMarker(latLng, position);
                }
                iterator.remove();
            }
        }
        // Reset so that the following selectNext lands on index 0, the first vehicle.
        selectedIndex = -1;
        if (!ListUtils.isEmpty(this.vehicleMarkers)) {
            // 调整地图区域显示使得所有车辆Market都能够完整显示
            if (this.vehicleMarkers.size() == 1) {
                // One vehicle and no own fix: center on it at zoom 18; with a fix, fit both the
                // vehicle and the user's position.
                if (LocationHelper.getLocation() == null) {
                    MapHelper.setCenterAndZoom(this.baiduMap, this.vehicleMarkers.get(0).getPosition(), 18.0f);
                } else {
                    MapHelper.fitBounds(this.baiduMap, builder.include(LocationHelper.getLatLng()).build());
                }
            } else {
                MapHelper.fitBounds(this.baiduMap, builder.build());
            }
        } else {
            // With no vehicles the camera centers on the user's position, which is (0, 0) when
            // there is no fix yet.
            MapHelper.setCenterAndZoom(this.baiduMap, LocationHelper.getLatLng(), 18.0f);
        }
        // A negative argument opens the first vehicle's bubble without moving the camera that was
        // just fitted; with no vehicles this shows the no-vehicles toast instead.
        selectNext(-1);
    }

    /**
     * 获取选中的{@link Marker}
     *
     * @return 选中{@link Marker}
     */
    public Marker getSelectedMarker() {
        // Valid indexes run from 0 to size - 1; -1 and any index beyond the list both give null.
        if (!ListUtils.isEmpty(vehicleMarkers)
                && (selectedIndex <= vehicleMarkers.size() - 1)
                && selectedIndex > -1) {
            return vehicleMarkers.get(selectedIndex);
        }
        return null;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    /**
     * 移动至上一辆车
     */
    public void selectPrevious() {
        if (!ListUtils.isEmpty(vehicleMarkers)) {
            // Wraps backwards: with 3 markers, index 0 or -1 becomes 2, and index 2 becomes 1.
            int current = selectedIndex <= 0 ? vehicleMarkers.size() : selectedIndex;
            selectedIndex = current - 1;
            Marker marker = vehicleMarkers.get(selectedIndex);
            // The camera moves and the bubble opens only if that marker's bubble is not already
            // showing; selectedIndex changes either way.
            if (marker != null && !marker.isInfoWindowEnabled()) {
                MapHelper.moveTo(baiduMap, marker.getPosition());
                showInfo(marker);
            }
        } else {
            // With no vehicles the selection is cleared and the user is told, provided the
            // activity is still alive.
            selectedIndex = -1;
            if (getActivity() != null) {
                ToastUtils.showToastText("没有获取到车辆", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 移动至下一辆车
     */
    public void selectNext(int moveCamera) {
        if (!ListUtils.isEmpty(vehicleMarkers)) {
            // Wraps forward: with 3 markers, index 2 goes back to 0, and -1 goes to 0.
            if ((selectedIndex < vehicleMarkers.size() - 1)) {
                selectedIndex++;
            } else {
                selectedIndex = 0;
            }
            Marker marker = vehicleMarkers.get(selectedIndex);
            if (marker != null && !marker.isInfoWindowEnabled()) {
                // Only a positive argument moves the camera; zero or a negative value just opens
                // the bubble where the map already is.
                if (moveCamera > 0) {
                    MapHelper.moveTo(baiduMap, marker.getPosition());
                }
                showInfo(marker);
            }
        } else {
            selectedIndex = -1;
            if (getActivity() != null) {
                ToastUtils.showToastText("没有获取到车辆", Toast.LENGTH_SHORT);
            }
        }
    }

}
