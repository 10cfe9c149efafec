/*
 * Shows one vehicle's latest position on a map and reloads it every 15 seconds. It draws a vehicle
 * marker, the vehicle's track, and a straight line from the user's location to the vehicle. The
 * vehicle comes in as a parcelable intent extra. Once the map has loaded, refreshRunnable asks the
 * presenter for the position, onVehiclePosition stores it and calls loadCarPositions, and
 * onTrackList redraws the overlays. onVehiclePosition also shows or hides the SOS and share
 * buttons, shows one-time notices that are remembered per user and device, and decides whether the
 * street-panorama panel may open.
 */
package com.syrevan.snail.vehicle.tracking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.syrevan.snail.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrevan.snail.application.PermissionGroups;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.base.ShareDialog;
import com.syrevan.snail.map.CoordinateUtil;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ViewAnimUtils;
import com.syrevan.snail.widget.MapControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter reports results back through the TrackView2 callbacks. mapManager, control,
 * mapView and mHandler come from BaseMapActivity.
 */
public class LocationActivity extends BaseMapActivity<TrackPresenter2> implements TrackView2 {

    @BindView(R.id.tv_timeout)
    TextView tv_timeout;
    @BindView(R.id.icon_btn)
    ImageView icon_btn;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.btn_sos)
    ImageView btn_sos;
    @BindView(R.id.btn_share)
    ImageView btn_share;

    /**
     * Lifecycle calls are forwarded to this view in onResume, onPause and onDestroy.
     */
    @BindView(R.id.panorama)
    PanoramaView panorama;

    private VehicleDetail vehicleDetail;
    /**
     * Holds the last result from onVehiclePosition, including null. canShowPanorama, showPanorama
     * and onLocation check it for null before use.
     */
    private VehiclePosition vehiclePosition;
    private Marker vehicleMarker;
    private Polyline trackLine;
    private Polyline routeLine;
    private AlertDialog shareDialog;

    /**
     * isAnimating blocks panel toggles while the 500 ms slide runs. isPanelShown changes only when
     * that animation ends.
     */
    private boolean isAnimating = false;
    private boolean isPanelShown = false;

    /**
     * Lets the panorama switch itself on only for the first position that supports it. After that,
     * a user who turns it off is not overridden by later refreshes.
     */
    private boolean isFirstPanoramaCheck = true;

    /**
     * The Shown flag limits the notice to once per activity instance. The Checked flag mirrors the
     * dialog checkbox and is the value saved on confirm.
     */
    private boolean sosNoticeShown = false;
    private boolean sosNoticeChecked = false;
    private AlertDialog sosDialog;
    private boolean x2NoticeShown = false;
    private boolean x2NoticeChecked = false;
    private AlertDialog x2Dialog;

    /**
     * Stays at 3 until the share seek bar moves.
     */
    private int shareDays = 3;

    /**
     * Starting at 0 makes the first tick load the position at once, not after a full countdown.
     */
    private int refreshCountdown = 0;
    /**
     * While false, the counter holds at its value above 1, so no reload happens.
     */
    private boolean isCountdownEnabled = true;
    /**
     * While true, the tick does not repost itself, so the loop stops until icon_btn restarts it.
     */
    private boolean isRefreshPaused = false;

    // Ticks every second; reloads the vehicle position when the countdown runs out
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: from 15 the ticks count 14, 13 … 1, and the next tick loads and resets to 15,
            // so one load every 15 ticks of about 1 s. A value of 0 or 1 loads on the very next
            // tick.
            if (refreshCountdown > 1) {
                if (isCountdownEnabled) refreshCountdown = refreshCountdown - 1;
            } else {
                if (mPresenter != null) {
                    mPresenter.loadVehiclePosition(vehicleDetail.getBindDeviceNumber());
                }
                refreshCountdown = 15;
            }

            // The view fields are nulled on unbind, and a posted tick can still run after that.
            if (tv_timeout != null) {
                tv_timeout.setText(refreshCountdown + "秒后刷新");
            }

            if (!isRefreshPaused) {
                // Removing first keeps at most one pending tick, even when run was also posted by
                // onMapLoaded or the pause button.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public TrackPresenter2 createPresenter() {
        return new TrackPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is set up before anything here can trigger a load.
        mPresenter.create(thisActivity());

        tvTitle.setText("车辆位置");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // Returning before initMapView means the refresh loop, which reads vehicleDetail, never
        // starts when the extra is missing.
        vehicleDetail = getIntent().getParcelableExtra("vehicle");
        if (vehicleDetail == null) {
            showToast("车辆数据异常");
            thisActivity().finish();
            return;
        }

        initMapView(new MapControlView.MapControlListener() {
            @Override
            public void onLocateCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                // Checked centres the map on the user's location. Unchecked moves back to the
                // selected marker, if there is one.
                if (isChecked) {
                    MapHelper.moveTo(mapManager.getMap(), LocationHelper.getLatLng());
                } else {
                    Marker marker = mapManager.getSelectedMarker();
                    if (marker != null) {
                        MapHelper.moveTo(mapManager.getMap(), marker.getPosition());
                    }
                }
            }

            @Override
            public void onNaviClick(View btnNavi) {
                BDLocation location = LocationHelper.getLocation();
                // Falls back to the current map centre when the device has no location fix.
                LatLng here = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : mapManager.getMap().getMapStatus().target;
                if (vehiclePosition != null) {
                    IntentUtils.startBaiduNavi(thisActivity(), here, vehiclePosition.getLatLng());
                }
            }

            @Override
            public void onMapLoaded() {
                // Places the zoom controls to the right, below the control view, with a margin on
                // each side of it.
                mapView.setZoomControlsPosition(new Point(mapView.getWidth() - getResources().getDimensionPixelSize(R.dimen.map_control_width),
                        control.getHeight() + getResources().getDimensionPixelSize(R.dimen.map_control_margin) * 2));
                // Removing pending ticks and zeroing the countdown makes each map load start one
                // loop that fetches immediately.
                mHandler.removeCallbacks(refreshRunnable);
                refreshCountdown = 0;
                mHandler.post(refreshRunnable);
            }

            @Override
            public void onPanelToggled(CompoundButton checkBox, boolean isChecked) {
                // Toggles arriving mid-animation are dropped; the panel state then settles to
                // whatever the running animation commits.
                if (isAnimating) return;

                if (isChecked) {
                    // If no panorama is available here, the switch is turned back off and nothing
                    // slides.
                    if (!canShowPanorama()) {
                        showToast("当前地图位置无实景");
                        control.setPanoramaEnabled(false);
                        return;
                    }
                    showPanorama();
                    // When the panel is already up, showPanorama only reloaded its content for the
                    // new point, so no animation is needed.
                    if (isPanelShown) return;
                } else {
                    if (!isPanelShown) return;
                }

                isAnimating = true;
                // A negative offset slides ll_bottom up by the panel height to show it. Hiding
                // animates from that offset back to 0.
                float offset = -getResources().getDimensionPixelSize(R.dimen.vehicle_alarm_panel_statistic_height);
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // State is committed only at animation end, which is what the isAnimating
                        // guard relies on.
                        isPanelShown = isChecked;
                        isAnimating = false;
                    }
                };
                if (isChecked) {
                    ViewAnimUtils.animateProperty(ll_bottom, "translationY", 0, offset, 500, listener);
                } else {
                    ViewAnimUtils.animateProperty(ll_bottom, "translationY", offset, 0, 500, listener);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_location;
    }

    private boolean canShowPanorama() {
        if (vehiclePosition == null) return false;
        // A zero latitude or longitude is treated as having no GPS fix.
        if (vehiclePosition.getROLat() == 0 || vehiclePosition.getROLng() == 0) {
            return false;
        }

        // Without the phone-state permission the answer is false. The once-only flag is written in
        // requestPhonePermission, so backing out of the dialog without tapping allow leaves it
        // able to appear again.
        if (!RuntimePermissions.checkPermissions(thisActivity(), PermissionGroups.phonePermissions)) {
            // The explanation dialog is shown only once
            PreferenceHelper preferenceHelper = new PreferenceHelper(thisActivity(), "PERMISSIONS");
            if (!preferenceHelper.getBoolean2("PHONE", false)) {
                showDialog(new AlertDialog.Builder(thisActivity(), R.style.AlertDialogStyle)
                        .setTitle("权限申请")
                        .setMessage("加载「全景地图」获取网络类型状态，需要您授予应用【访问设备状态信息】权限")
                        .setPositiveButton(R.string.allow, this::requestPhonePermission)
                        .create());
            }
            return false;
        }

        LatLng latLng = vehiclePosition.getLatLng();
        // The lookup takes longitude before latitude.
        return PanoramaRequest.getInstance(thisActivity()).getPanoramaInfoByLatLon(latLng.longitude, latLng.latitude).hasStreetPano();
    }

    private void showPanorama() {
        if (vehiclePosition == null) return;
        LatLng latLng = vehiclePosition.getLatLng();
        // Uses zoom level 3 at middle image definition, centred on the vehicle's point.
        panorama.setPanoramaZoomLevel(3);
        panorama.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        panorama.setPanorama(latLng.longitude, latLng.latitude);
    }

    private void requestPhonePermission(DialogInterface dialog, int which) {
        dialog.dismiss();

        PreferenceHelper preferenceHelper = new PreferenceHelper(thisActivity(), "PERMISSIONS");
        // The flag is saved before the request, so the explanation dialog is not shown again
        // whatever the user grants.
        preferenceHelper.putBoolean2("PHONE", true);

        RxPermissions rxPermissions = new RxPermissions(thisActivity());
        rxPermissions.request(PermissionGroups.phonePermissions)
                .subscribe(this::onPermissionResult);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onTrackList(Throwable throwable, List<TrackBean> trackList) {
        if (throwable == null) {
            if (!ListUtils.isEmpty(trackList)) {
                // The last element of the list positions the marker, converted by the same
                // CoordinateUtil call used for the track points.
                TrackBean lastTrack = trackList.get(trackList.size() - 1);
                updateMarker(CoordinateUtil.convert(new LatLng(lastTrack.getROLat(), lastTrack.getROLng())));
                drawTrack(trackList);
            } else {
                // An empty list removes both the marker and the track line.
                updateMarker(null);
                drawTrack(null);
            }

            List<VehiclePosition> vehiclePositions = new ArrayList<>(1);
            vehiclePositions.add(vehiclePosition);
            List<VehicleDetail> vehicles = new ArrayList<>(1);
            vehicles.add(vehicleDetail);
            mapManager.updateVehicles(vehiclePositions, vehicles, false);

            // The route line runs from the vehicle to the user's current location. It is created
            // once and then only gets new points.
            List<LatLng> points = new ArrayList<>();
            points.add(vehiclePosition.getLatLng());
            points.add(LocationHelper.getLatLng());
            if (routeLine == null) {
                routeLine = (Polyline) mapManager.getMap().addOverlay(new PolylineOptions()
                        .width(AppInfoUtils.dp2px(thisActivity(), 3))
                        .zIndex(ZIndex.LINE.getZIndex())
                        .color(Color.parseColor("#42D17E"))
                        .points(points));
            } else {
                routeLine.setPoints(points);
            }
        }
        hideLoading();
    }

    @Override
    public void onVehiclePosition(Throwable throwable, VehiclePosition position) {
        if (throwable != null) {
            hideLoading();
        } else {
            // Stored even when null, so later guards see the missing position.
            vehiclePosition = position;
            if (position != null) {
                // A zero coordinate shows a non-cancelable GPS help dialog, but the rest of the
                // update still runs.
                if (vehiclePosition.getROLat() == 0 || vehiclePosition.getROLng() == 0) {
                    showDialog(new AlertDialog.Builder(thisActivity(), R.style.AlertDialogStyle).setMessage("请将终端设备开机或通电，并将车辆开到室外（地下停车场或房间内无法GPS定位），停放在能够搜索到GPS卫星信号的环境。")
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                dialog.dismiss();
                            }).setCancelable(false).create());
                }
                if (position.isInsurance()) {
                    btn_sos.setVisibility(View.VISIBLE);
                    // The notice is skipped when it was already shown in this instance or when the
                    // preference for this user and device is true. Confirming saves the checkbox
                    // state, so confirming unchecked saves false and the notice returns next time
                    // the screen opens.
                    if (!sosNoticeShown) {
                        PreferenceHelper preferenceHelper = new PreferenceHelper(thisActivity(), "user_info_" + AccountManager.getInstance().getCurrentUser().getUserId());
                        if (!preferenceHelper.getBoolean2("alarm_service_notice_id_" + vehicleDetail.getDeviceId(), false)) {
                            sosNoticeShown = true;
                            // The dialog is built once and reused on later shows.
                            if (sosDialog == null) {
                                View checkBoxView = getLayoutInflater().inflate(R.layout.dialog_message_checkbox, null);
                                sosDialog = new AlertDialog.Builder(thisActivity(), R.style.AlertDialogStyle)
                                        .setTitle(R.string.dialog_title_alarm)
                                        .setMessage(R.string.dialog_message_alarm)
                                        .setView(checkBoxView)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, this::onSosNoticeConfirm)
                                        .create();
                            }
                            showDialog(sosDialog);
                            // The checkbox is looked up after showDialog and null-checked, since
                            // the dialog's content may not exist until it is shown.
                            CheckBox checkBox = sosDialog.findViewById(R.id.checkbox);
                            if (checkBox != null) {
                                checkBox.setOnCheckedChangeListener(this::onSosNoticeChecked);
                            }
                        }
                    }
                } else {
                    btn_sos.setVisibility(View.GONE);
                }
                String deviceNumber = position.getDeviceNumber();
                // The prefix check is case-insensitive, so "x2…" and "X2…" both match. A blank
                // device number is skipped.
                if (!StringUtils.isBlank(deviceNumber) && deviceNumber.toUpperCase().startsWith("X2") && !x2NoticeShown) {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(thisActivity(), "user_info_" + AccountManager.getInstance().getCurrentUser().getUserId());
                    if (!preferenceHelper.getBoolean2("x2_notice_id_" + vehicleDetail.getDeviceId(), false)) {
                        x2NoticeShown = true;
                        if (x2Dialog == null) {
                            View checkBoxView = getLayoutInflater().inflate(R.layout.dialog_message_checkbox, null);
                            x2Dialog = new AlertDialog.Builder(thisActivity(), R.style.AlertDialogStyle)
                                    .setTitle(R.string.dialog_title_warm_reminder)
                                    .setMessage(R.string.dialog_message_x2)
                                    .setView(checkBoxView)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok, this::onX2NoticeConfirm)
                                    .create();
                        }
                        showDialog(x2Dialog);
                        CheckBox checkBox = x2Dialog.findViewById(R.id.checkbox);
                        if (checkBox != null) {
                            checkBox.setOnCheckedChangeListener(this::onX2NoticeChecked);
                        }
                    }
                }
                // Available and on: reload the panorama at the new point. Available and off:
                // switch it on only the first time. Unavailable and on: switch it off with a
                // toast.
                if (canShowPanorama()) {
                    if (control.isPanoramaEnabled()) {
                        showPanorama();
                    } else {
                        if (isFirstPanoramaCheck) {
                            isFirstPanoramaCheck = false;
                            control.setPanoramaEnabled(true);
                        }
                    }
                } else {
                    if (control.isPanoramaEnabled()) {
                        showToast("当前地图位置无实景");
                        control.setPanoramaEnabled(false);
                    }
                }

                // Sharing is offered only to private users, and only for vehicles whose isCareCar
                // is 0 or below.
                if (AccountManager.getInstance().getCurrentUser().getUserType().isPrivate() && vehicleDetail.getIsCareCar() <= 0) {
                    btn_share.setVisibility(View.VISIBLE);
                } else {
                    btn_share.setVisibility(View.GONE);
                }

                // Loading stays visible until the next result callback hides it.
                mPresenter.loadCarPositions(vehicleDetail.getDeviceId());
            } else {
                hideLoading();
                showToast("未获取到数据");
            }
        }
    }

    /**
     * The signature matches the RxJava consumer that subscribe takes, which is declared to throw
     * Exception.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            showToast("应用未获取【访问设备状态信息】权限");
        }
    }

    private void onShareConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // onShareLocateResult hides this loading indicator.
        showLoading("请稍后...");
        mPresenter.shareLocation(vehicleDetail.getDeviceId(), shareDays);
    }

    private void onSosNoticeConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceHelper preferenceHelper = new PreferenceHelper(thisActivity(), "user_info_" + AccountManager.getInstance().getCurrentUser().getUserId());
        // Saving false when unchecked means the notice will be offered again on a later visit.
        preferenceHelper.putBoolean2("alarm_service_notice_id_" + vehicleDetail.getDeviceId(), sosNoticeChecked);
    }

    private void onSosNoticeChecked(CompoundButton checkBox, boolean isChecked) {
        sosNoticeChecked = isChecked;
    }

    private void onX2NoticeConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceHelper preferenceHelper = new PreferenceHelper(thisActivity(), "user_info_" + AccountManager.getInstance().getCurrentUser().getUserId());
        preferenceHelper.putBoolean2("x2_notice_id_" + vehicleDetail.getDeviceId(), x2NoticeChecked);
    }

    private void onX2NoticeChecked(CompoundButton checkBox, boolean isChecked) {
        x2NoticeChecked = isChecked;
    }

    @Override
    public void onShareLocateResult(Throwable throwable, String locationUrl) {
        hideLoading();
        if (!StringUtils.isBlank(locationUrl)) {
            ShareDialog.shareUrl(thisActivity(), "我的实时位置", "我的车在这里，试试你能帮我找到吗？", locationUrl, null, true, 0);
        } else {
            showToast("分享位置失败");
        }
    }

    @OnClick({R.id.icon_btn, R.id.btn_sos, R.id.btn_share, R.id.btn_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                control.setPanoramaEnabled(false);
                break;
            case R.id.icon_btn:
                // The pending tick is cleared in both branches. Resuming posts a tick at once and
                // continues from the current countdown, without resetting it.
                mHandler.removeCallbacks(refreshRunnable);
                if (isRefreshPaused) {
                    isRefreshPaused = false;
                    icon_btn.setImageResource(R.drawable.icon_ksspdingw);
                    mHandler.post(refreshRunnable);
                } else {
                    isRefreshPaused = true;
                    icon_btn.setImageResource(R.drawable.icon_jtspdingw);
                }
                break;
            case R.id.btn_sos:
                IntentUtils.dialPhone(thisActivity(), getString(R.string.tel_service));
                break;
            case R.id.btn_share:
                // The dialog is built once. The seek bar listener is re-attached on every show,
                // and shareDays keeps the last chosen value.
                if (shareDialog == null) {
                    View seekView = getLayoutInflater().inflate(R.layout.dialog_share_location, null);
                    shareDialog = new AlertDialog.Builder(thisActivity(), R.style.AlertDialogStyle)
                            .setTitle("请选择共享有效期")
                            .setMessage("共享后，微信好友能看到您车辆的实时位置，方便快速找到车辆")
                            .setView(seekView)
                            .setPositiveButton("确定共享", this::onShareConfirm)
                            .create();
                }
                showDialog(shareDialog);
                SeekBar seekBar = shareDialog.findViewById(R.id.seek_bar);
                if (seekBar != null) {
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Seek bar progress is zero-based, so progress 0 means 1 day and
                            // progress 6 means 7 days.
                            shareDays = progress + 1;
                            TextView textView = shareDialog.findViewById(R.id.tv_progress);
                            if (textView != null) {
                                textView.setText(String.format("%s天", shareDays));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onLocation(boolean isMove, LatLng center) {
        if (vehiclePosition != null) {
            if (routeLine != null) {
                List<LatLng> points = new ArrayList<>();
                points.add(vehiclePosition.getLatLng());
                points.add(center);
                routeLine.setPoints(points);
            }
            if (isMove) {
                MapHelper.fitBounds(mapManager.getMap(), new LatLngBounds.Builder()
                        .include(vehiclePosition.getLatLng())
                        .include(center)
                        .build());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on to the panorama view.
        panorama.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        panorama.onPause();
    }

    @Override
    protected void onDestroy() {
        // The panorama is destroyed before the base teardown runs.
        panorama.destroy();
        super.onDestroy();
    }

    @Override
    protected LocationActivity thisActivity() {
        return this;
    }

    /**
     * Creates the marker on the first non-null point and then only moves it. A null point removes
     * the marker and clears the field, so the next point creates a new one.
     */
    private void updateMarker(final LatLng center) {
        if (center != null) {
            if (vehicleMarker != null) {
                vehicleMarker.setPosition(center);
            } else {
                ImageView imageView = new ImageView(thisActivity());
                imageView.setImageResource(R.drawable.dingwid);
                final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(imageView);
                // An anchor of (0.5, 1) puts the bottom centre of the icon on the vehicle's point.
                MarkerOptions options = new MarkerOptions().icon(bitmap).anchor(0.5F, 1).position(center).zIndex(ZIndex.MARKER.getZIndex());
                vehicleMarker = (Marker) mapManager.getMap().addOverlay(options);
            }
        } else {
            if (vehicleMarker == null) return;
            vehicleMarker.remove();
            vehicleMarker = null;
        }
    }

    private void drawTrack(List<TrackBean> trackList) {
        // A line needs two or more points. An empty or single-point list removes any existing
        // track, even though the marker still shows that single point.
        if (!ListUtils.isEmpty(trackList) && trackList.size() > 1) {
            final List<LatLng> points = new ArrayList<>(trackList.size());
            for (TrackBean track : trackList) {
                points.add(CoordinateUtil.convert(new LatLng(track.getROLat(), track.getROLng())));
            }
            if (trackLine != null) {
                trackLine.setPoints(points);
            } else {
                trackLine = (Polyline) mapManager.getMap().addOverlay(new PolylineOptions()
                        .width(AppInfoUtils.dp2px(thisActivity(), 3))
                        .zIndex(ZIndex.LINE.getZIndex())
                        .color(Color.parseColor("#42D17E"))
                        .points(points));
            }
        } else {
            if (trackLine == null) return;
            trackLine.remove();
            trackLine = null;
        }
    }
}
