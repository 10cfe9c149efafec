/*
 * Base for map screens built on a Baidu MapView bound from the layout. Lifecycle calls from
 * onCreate through onDestroy are forwarded to the map view. onResume also registers this screen as
 * a location listener and starts updates every 1000 ms, and onPause removes the listener and stops
 * them. Each fix moves a location marker and is handed to the subclass through onLocation.
 * initMapView configures the map and either opens location settings or offers the permission
 * dialog.
 */
package com.syrevan.snail.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrevan.snail.R;
import com.syrevan.snail.application.PermissionGroups;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.LocationListener;
import com.syrevan.snail.map.MapManager;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.widget.MapControlView;

/**
 * 界面基类
 *
 */
public abstract class BaseMapActivity<P extends IPresenter> extends BaseActivity<P> implements LocationListener {

    /**
     * Created in initMapView, so it stays null until that runs.
     */
    protected MapManager mapManager;
    @BindView(R.id.mapView)
    protected MapView mapView;

    @BindView(R.id.tvMapText)
    protected TextView tvMapText;
    @BindView(R.id.control)
    protected MapControlView control;

    /**
     * True until the first location fix has been passed to onLocation.
     */
    private boolean isFirstLocate = true;
    /**
     * Cleared the first time the permission dialog is shown, by initMapView or onResume, so the
     * dialog appears at most once per instance.
     */
    private boolean isFirstOpen = true;

    /**
     * Called on every fix; isFirstLocate is true only for the first one, and latLng comes from
     * LocationHelper rather than from the fix just received.
     */
    protected abstract void onLocation(boolean isFirstLocate, LatLng latLng);

    @SuppressLint("CheckResult")
    protected void initMapView(MapControlView.MapControlListener controlListener) {
        if (mapView != null) {
            //初始化地图
            BaiduMap baiduMap = mapView.getMap();
            if (tvMapText != null) {
                //获取审图号
                String mapApprovalNumber = baiduMap.getMapApprovalNumber();
                tvMapText.setText(String.format("审图号：%s\n测绘资质审图号：%s\n合作单位：百度地图", mapApprovalNumber, baiduMap.getMapMappingQualificationInfo()));
            }
            //UI控制
            UiSettings uiSettings = baiduMap.getUiSettings();
            // Rotation and tilt gestures are off, so the user cannot rotate or tilt the map.
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setOverlookingGesturesEnabled(false);

            mapManager = new MapManager(thisActivity(), baiduMap);

            //设置地图控件
            if (control != null) {
                control.bindMap(baiduMap);
                control.setOnMapChangeListener(controlListener);
            }
            //设置地图加载回调
            baiduMap.setOnMapLoadedCallback(controlListener);

            //判断GPS是否开启
            if (!LocationHelper.isGpsEnabled(thisActivity())) {
                showToast("请开启GPS获取精确位置");
                //启动系统定位设置界面
                Intent intent = new Intent();
                // Without GPS the permission check is skipped and the system location settings
                // screen is opened through an explicit settings component.
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
                intent.setComponent(componentName);
                IntentUtils.startActivitySafely(thisActivity(), intent);
            } else {
                // Only when permissions are missing and the dialog has not been shown yet; the
                // actual request runs only after the user taps the settings button.
                if (!RuntimePermissions.checkPermissions(thisActivity(), PermissionGroups.locationPermissions)) {
                    if (isFirstOpen) {
                        isFirstOpen = false;
                        showDialog(new AlertDialog.Builder(thisActivity(), R.style.MyDialogStyle)
                                .setTitle("权限申请")
                                .setMessage("若需要提供更精准的「地图」服务，获取精确位置，需要您授予【位置】权限")
                                .setPositiveButton(R.string.btn_setting, (dialog, which) -> {
                                    dialog.dismiss();
                                    new RxPermissions(thisActivity()).request(PermissionGroups.locationPermissions).subscribe(granted -> {
                                        if (!granted) showToast("应用未获取【位置】权限");
                                    });
                                })
                                .create());
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is bound inside super.onCreate, so this call must come after it; init has
        // already run by then.
        if (mapView != null) mapView.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        //销毁Manager
        if (mapManager != null) mapManager = null;
        if (mapView != null) {
            // Overlays are cleared and the map destroyed before super.onDestroy, because the base
            // class unbinds views there and mapView would become null.
            mapView.getMap().clear();//清除地图覆盖物
            //在activity执行onDestroy时应调用mapView.onDestroy()，销毁地图
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时应调用mapView.onSaveInstanceState(outState)，保存地图当前的状态
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener and stopping updates mirror the addListener and start calls in
        // onResume.
        if (mapView != null) mapView.onPause();
        //移除监听
        LocationHelper.removeListener(this);
        //停止定位
        LocationHelper.stop();
    }

    private Marker myLocation;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (mapView != null) {
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // The first fix creates the marker from an inflated layout; later fixes only move and
            // rotate it. Rotation is 360 minus the reported direction, e.g. a direction of 90
            // gives 270.
            if (myLocation == null) {
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromView(getLayoutInflater().inflate(R.layout.item_icon_location, null)))
                        .anchor(0.5F, 0.65F)
                        .rotate(360F - bdLocation.getDirection())
                        .position(ll)
                        .zIndex(ZIndex.LOCATION.getZIndex());
                myLocation = (Marker) mapView.getMap().addOverlay(options);
            } else {
                myLocation.setPosition(ll);
                myLocation.setRotate(360F - bdLocation.getDirection());
            }
        }
        // Runs even when mapView is null, so subclasses still get fixes without a map.
        onLocation(isFirstLocate, LocationHelper.getLatLng());
        isFirstLocate = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
        //注册定位监听
        LocationHelper.addListener(this);
        //判断GPS是否开启
        if (LocationHelper.isGpsEnabled(thisActivity())) {
            // Same one-time permission dialog as in initMapView, sharing isFirstOpen; it is only
            // checked while GPS is on.
            if (!RuntimePermissions.checkPermissions(thisActivity(), PermissionGroups.locationPermissions)) {
                if (isFirstOpen) {
                    isFirstOpen = false;
                    showDialog(new AlertDialog.Builder(thisActivity(), R.style.MyDialogStyle)
                            .setTitle("权限申请")
                            .setMessage("若需要提供更精准的「地图」服务，获取精确位置，需要您授予【位置】权限")
                            .setPositiveButton(R.string.btn_setting, (dialog, which) -> {
                                dialog.dismiss();
                                new RxPermissions(thisActivity()).request(PermissionGroups.locationPermissions).subscribe(granted -> {
                                    if (!granted) showToast("应用未获取【位置】权限");
                                });
                            })
                            .create());
                }
            }
        }
        //开始定位
        LocationHelper.start(this, new LocationHelper.LocationRequest().setScanSpan(1000));
    }

}
