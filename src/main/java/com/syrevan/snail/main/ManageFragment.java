/*
 * Drives a map home screen that shows the user's vehicles, the device's live location, an
 * unread-message badge and a balance warning. init wires the toolbar menu, the message badge and
 * the Baidu map. Once the map reports it has loaded, the presenter is asked for member info,
 * notices and vehicles, and it answers through showMemberInfo, showVehicles and
 * showNoticesAndAlarm. Vehicle markers and the current selection live in MapManager, and the
 * location listener is registered in onResume and removed in onPause. Screens started with request
 * codes 513 and 2305 trigger reloads in onActivityResult when they return RESULT_OK.
 */
package com.syrevan.snail.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.SystemBarTintManager;
import com.syrevan.snail.collection.PointCollectionActivity;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.LocationListener;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.map.MapManager;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.report.ReportFormsActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.vehicle.EditActivity;
import com.syrevan.snail.vehicle.message.MessageActivity;
import com.syrevan.snail.widget.MapControlView;
import com.syrevan.snail.widget.MessageProvider;

import java.util.List;

public class ManageFragment extends BaseFragment<HomePresenter> implements HomeView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.map) TextureMapView mapView;
    @BindView(R.id.tv_map_text) protected TextView tvMapText;
    @BindView(R.id.control) MapControlView control;
    @BindView(R.id.btn_last) ImageView btn_last;
    @BindView(R.id.btn_next) ImageView btn_next;
    @BindView(R.id.balance) View balance;

    /**
     * Created in init from the map. It holds the vehicle markers and the current selection used by
     * the locate control and the previous/next buttons.
     */
    private MapManager mapManager;
    /**
     * Overlay for the device location, created on the first fix and moved on later fixes.
     */
    private Marker locationMarker;
    /**
     * Becomes false after the first fix, so the map is centred and zoomed once per fragment
     * instance rather than on every update.
     */
    private boolean firstLocate = true;

    @Override
    protected int layoutId() {
        return R.layout.fragment_manage;
    }

    @Override
    protected ManageFragment thisFragment() {
        return this;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemBarTintManager.setFitsSystemWindows(toolbar);
        mPresenter.create(thisFragment());
        toolbar.setNavigationIcon(R.drawable.bar_add);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        Menu menu = toolbar.getMenu();
        // inflateMenu appends to the existing menu, so clearing first keeps items from being added
        // twice if init runs again on the same toolbar.
        menu.clear();
        toolbar.inflateMenu(R.menu.menu_manage);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        // Looked up only after inflating. The action_message item must carry a MessageProvider or
        // the cast throws, and the badge stays at 0 until showNoticesAndAlarm sets it.
        messageProvider = (MessageProvider) MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.action_message));
        messageProvider.setMessageCount(0);
        messageProvider.setOnMessageClickListener(view -> onMessageClick(view));
        // TextureMapView needs onCreate, onSaveInstanceState, onResume, onPause and onDestroy
        // forwarded; all but onCreate are done in the matching fragment callbacks.
        mapView.onCreate(getContext(), savedInstanceState);
        BaiduMap baiduMap = mapView.getMap();
        // Fills the two placeholders with the approval number and the mapping qualification text
        // reported by the map.
        tvMapText.setText(String.format("审图号：%s\n测绘资质审图号：%s\n合作单位：百度地图", baiduMap.getMapApprovalNumber(), baiduMap.getMapMappingQualificationInfo()));
        mapManager = new MapManager(getActivity(), baiduMap);
        UiSettings uiSettings = baiduMap.getUiSettings();
        // Turns off the rotate and overlook gestures, so gestures can no longer rotate or tilt the
        // map.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        control.attachMap(baiduMap);
        // One listener object acts both as the control's change listener and as the map-loaded
        // callback registered below.
        MapControlView.MapControlListener mapControlListener = new MapControlView.MapControlListener() {
            @Override
            public void onLocateCheckedChanged(CompoundButton buttonView, boolean rendered) {
                MapManager mapManager = ManageFragment.this.mapManager;
                // When checked, the map moves to the current device location. When unchecked, it
                // moves back to the selected vehicle marker, or stays put if none is selected.
                if (rendered) {
                    MapHelper.moveTo(mapManager.getBaiduMap(), LocationHelper.getLatLng());
                } else {
                    Marker focusMarker = mapManager.getSelectedMarker();
                    if (focusMarker != null) {
                        MapHelper.moveTo(ManageFragment.this.mapManager.getBaiduMap(), focusMarker.getPosition());
                    }
                }
            }

            @Override
            public void onMapLoaded() {
                // Places the zoom controls relative to the map's bottom-right corner. For example,
                // a 1080×1600 px map with center_point 60 px and zoom_margin_bottom 200 px puts
                // them at (1020, 1400).
                mapView.setZoomControlsPosition(new Point(mapView.getWidth() - getResources().getDimensionPixelSize(R.dimen.center_point), mapView.getHeight() - getResources().getDimensionPixelSize(R.dimen.zoom_margin_bottom)));
                // Only showVehicles hides this indicator; the member-info and notice loads run
                // alongside without touching it.
                showLoading(getString(R.string.loading));
                UserBean userBean = AccountManager.getInstance().getCurrentUser();
                mPresenter.loadMemberInfo(userBean);
                mPresenter.loadNotices(userBean);
                mPresenter.loadVehicles(userBean);
            }
        };
        control.setOnMapChangeListener(mapControlListener);
        baiduMap.setOnMapLoadedCallback(mapControlListener);
    }

    private void onNavigationClick(View view) {
        // Request code 513 is matched in onActivityResult, which reloads the vehicles.
        IntentUtils.startFragmentForResultClass(thisFragment(), EditActivity.class, 513);
    }

    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // Refresh reloads notices and vehicles but not member info, and showVehicles hides
                // the indicator.
                showLoading(getString(R.string.refreshing));
                UserBean userBean = AccountManager.getInstance().getCurrentUser();
                mPresenter.loadNotices(userBean);
                mPresenter.loadVehicles(userBean);
                break;
            case R.id.action_collection:
                IntentUtils.startClass(getContext(), PointCollectionActivity.class);
                break;
            case R.id.action_report_forms:
                IntentUtils.startClass(getContext(), ReportFormsActivity.class);
                break;
        }
        // Returns true for every item, including ids that have no case here.
        return true;
    }

    private void onMessageClick(View view) {
        // Request code 2305 is matched in onActivityResult, which reloads the badge count.
        IntentUtils.startFragmentForResultClass(thisFragment(), MessageActivity.class, 2305);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing. 2305 reloads notices without a loading
        // indicator, while 513 shows one that showVehicles hides.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2305:
                    mPresenter.loadNotices(AccountManager.getInstance().getCurrentUser());
                    break;
                case 513:
                    showLoading(getString(R.string.loading));
                    mPresenter.loadVehicles(AccountManager.getInstance().getCurrentUser());
                    break;
                default :
                    break;
            }
        }
    }

    @Override
    public void showMemberInfo(Throwable e, List<MemberInfo> result) {
        // An error or an empty list leaves the balance view as it was.
        if (e == null && !ListUtils.isEmpty(result)) {
            // Only the first entry is read, and a null first entry makes the balance view visible.
            MemberInfo memberInfo = result.get(0);
            // 余额不为负时隐藏
            balance.setVisibility(memberInfo != null && memberInfo.getManPoint() >= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showVehicles(Throwable e, List<VehiclePosition> result, List<VehicleDetail> otherInfo) {
        if (e == null) {
            // The previous/next arrows appear only for two or more vehicles; with one vehicle or a
            // null list, both are hidden.
            btn_last.setVisibility(result != null && result.size() > 1 ? View.VISIBLE : View.GONE);
            btn_next.setVisibility(result != null && result.size() > 1 ? View.VISIBLE : View.GONE);
            // On error, the markers from the last successful load stay. hideLoading runs either
            // way and ends the indicator from onMapLoaded, from refresh or from the 513 result.
            mapManager.setFragmentAndData(thisFragment(), result, otherInfo, true);
        }
        hideLoading();
    }

    /**
     * Receives fixes while the fragment is resumed. The marker rotation is 360 minus the reported
     * direction, so a direction of 90 gives 270 and a direction of 0 gives 360.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LatLng position = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            if (locationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.btn_location))
                        .anchor(0.5f, 0.65f)
                        .rotate(360f - bdLocation.getDirection())
                        .position(position)
                        .zIndex(ZIndex.LOCATION.getZIndex());
                locationMarker = (Marker) mapView.getMap().addOverlay(markerOptions);
            } else {
                locationMarker.setPosition(position);
                locationMarker.setRotate(360f - bdLocation.getDirection());
            }
            if (firstLocate) {
                firstLocate = false;
                // Zoom level 10 is applied only on the first fix; later fixes move the marker
                // without moving the camera.
                MapHelper.setCenterAndZoom(mapView.getMap(), new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 10);
            }
        }
    };

    @OnClick({R.id.btn_last, R.id.btn_next, R.id.btn_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                mapManager.selectPrevious();
                break;
            case R.id.btn_next:
                mapManager.selectNext(18);
                break;
            case R.id.btn_map:
                FragmentActivity context = getActivity();
                // Switching tabs works only when the host is MainActivity, otherwise the button
                // does nothing. Index 2 is the third tab added by MainActivity's HomePage loop.
                if (context instanceof MainActivity) {
                    TabHost tabHost = ((MainActivity) context).getTabHost();
                    if (tabHost != null) {
                        tabHost.setCurrentTab(2);
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, member info is reloaded so the balance
        // warning is current; notices and vehicles are not reloaded.
        if (!hidden) {
            mPresenter.loadMemberInfo(AccountManager.getInstance().getCurrentUser());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The listener is added before updates start, with a scan span of 1000. Both steps are
        // undone in onPause, so no fixes arrive while paused.
        LocationHelper.addListener(locationListener);
        LocationHelper.start(getContext(),
                new LocationHelper.LocationRequest().setScanSpan(1000));
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        LocationHelper.removeListener(locationListener);
        LocationHelper.stop();
    }

    @Override
    public void onDestroyView() {
        // Forwards destruction to the map view before the base class tears down the fragment's
        // view.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Package-visible badge provider assigned in init; showNoticesAndAlarm relies on init having
     * run first.
     */
    MessageProvider messageProvider;

    @Override
    public void showNoticesAndAlarm(Throwable e, List<NoticeBean> notices, AlarmBean alarmBean) {
        // On error, the badge keeps its previous count.
        if (e == null) {
            int count = 0;
            if (!ListUtils.isEmpty(notices)) {
                for (NoticeBean noticeBean : notices) {
                    // The badge shows the sum of all unread counts. For example, notices with 2
                    // and 3 unread plus an alarm with 1 gives 6, and a null alarm adds nothing.
                    count += noticeBean.unread();
                }
            }
            if (alarmBean != null) {
                count += alarmBean.unread();
            }
            messageProvider.setMessageCount(count);
        }
    }
}
