/*
 * Drives the home dashboard: init wires the toolbar badge and the driving, position, butler and
 * mall widgets to their handlers, then asks the presenter for member stats, notices, vehicles and
 * products, whose results return through the show methods. The vehicle list is the hub:
 * showVehicleDetails picks the current vehicle from a per-user preference and showVehicle pushes
 * it to the three vehicle widgets, whose position query in turn sets the title city and starts the
 * weather load. Screens started for a result report back in onActivityResult, which reloads only
 * the affected data, and pull-to-refresh reruns the loads through refreshData.
 */
package com.syrevan.snail.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.PopupSingle;
import com.syrevan.snail.base.SystemBarTintManager;
import com.syrevan.snail.bean.Record;
import com.syrevan.snail.bean.TradeMark;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.LocationListener;
import com.syrevan.snail.mall.ProductAdapter;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.OilBean;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.model.response.data.DrivingStatistics;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.vehicle.EditActivity;
import com.syrevan.snail.vehicle.housekeeper.HousekeeperActivity;
import com.syrevan.snail.vehicle.message.MessageActivity;
import com.syrevan.snail.vehicle.tracking.DrivingActivity;
import com.syrevan.snail.vehicle.tracking.LocationActivity;
import com.syrevan.snail.widget.BadgeActionProvider;
import com.syrevan.snail.widget.ButlerView;
import com.syrevan.snail.widget.DrivingView;
import com.syrevan.snail.widget.PositionView;
import com.syrevan.snail.widget.WeatherView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class PrivateFragment extends BaseFragment<DashboardPresenter> implements DashboardView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.swipe_target) NestedScrollView swipeTarget;
    @BindView(R.id.refresh_layout) SwipeToLoadLayout refresh_layout;
    @BindView(R.id.weather) WeatherView weather;
    /**
     * Top-up banner whose visibility showMemberInfo decides; its button is handled by onClick.
     */
    @BindView(R.id.balance) View balance;
    @BindView(R.id.driving) DrivingView driving; // 驾驶行为
    @BindView(R.id.position) PositionView position; // 车辆位置
    @BindView(R.id.butler) ButlerView butler; // 智能管家

    @BindView(R.id.mall) RecyclerView mall; // 商城
    private ProductAdapter mallAdapter;

    private BadgeActionProvider badgeProvider;

    /**
     * After any successful vehicle load this holds one entry per vehicle in the same order as
     * vehicles plus a final add vehicle entry, so row i below size - 1 is vehicles.get(i).
     */
    private final List<TradeMark> trademarks = new ArrayList<>(); // 品牌
    /**
     * -1 while no vehicle is chosen; it is passed to the picker popup as the highlighted row.
     */
    private int selectedVehicleIndex = -1; // 选中的车辆索引
    private List<VehicleDetail> vehicles; // 车辆

    /**
     * 消息中心
     */
    private void onMessageClick(View view) {
        Intent intent = new Intent(getContext(), MessageActivity.class);
        // Request 2305 makes a RESULT_OK return reload the notices and with them the unread badge.
        IntentUtils.startFragmentForResultSafely(thisFragment(), intent, 2305);
    }

    /**
     * 智能管家条目的点击
     */
    private void onButlerItemClick(View view, VehicleDetail detail, Record record) {
        // With no vehicle or no record the tap only shows a toast asking the user to match a
        // vehicle first.
        if (detail == null || record == null) {
            showToast("请先匹配车辆");
            return;
        }
        Intent intent = new Intent(getContext(), HousekeeperActivity.class);
        intent.putExtra("carId", detail.getId());
        intent.putExtra("ordinal", record.ordinal());
        IntentUtils.startActivitySafely(getContext(), intent);
    }

    /**
     * 商城图片的点击事件
     */
    private void onMallItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        // The product is found by the holder's current position; a null result is ignored.
        Product product = mallAdapter.getItem(holder.getAdapterPosition());
        if (product != null) {
            IntentUtils.openTaobaoDetail(getContext(), product.getUrl());
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Member stats, notices and products reload on every pull. Vehicles are fetched again only
        // if the driving widget has none yet; otherwise just the statistics range and the shown
        // vehicle's position are refreshed, which keeps the current selection.
        UserBean user = AccountManager.getInstance().getCurrentUser();
        mPresenter.loadMemberStats(user);
        mPresenter.loadNotices(user);
        if (driving.getVehicle() != null) { // 已经加载了车辆信息；
            // 仅驾驶统计
            driving.reloadRange();
            // 车辆位置
            if (position.getVehicle() != null) {
                mPresenter.queryVehicle(position.getVehicle().getBindDeviceNumber());
            }
        } else { // 还没有加载车辆信息
            mPresenter.loadVehicleInfo(user);
        }
        mPresenter.getMall();
    }

    /**
     * Picker callback; the local position is the tapped row and shadows the PositionView field in
     * this method. With two vehicles the list has three rows: row 2 opens EditActivity to add one
     * with request 513, while rows 0 and 1 select that vehicle.
     */
    private void onVehicleSelected(PopupWindow popup, BaseAdapter adapter, BaseViewHolder holder, View view) {
        popup.dismiss();
        // 当前选中的位置；
        int position = holder.getAdapterPosition();
        if (position == trademarks.size() - 1) { // 最后一个是添加车辆
            IntentUtils.startFragmentForResultClass(thisFragment(), EditActivity.class, 513);
        } else {
            selectedVehicleIndex = position;
            VehicleDetail detail = vehicles.get(position);
            // 记录当前使用车辆
            PreferenceHelper helper = new PreferenceHelper(holder.getContext(), "user_info_" + AccountManager.getInstance().getCurrentUser().getUserId());
            helper.putInt2("vehicle", detail.getId());
            showVehicle(detail);
        }
    }

    /**
     * Pushes one vehicle, or null, to the three vehicle widgets, skipping any null view. A vehicle
     * starts a position query answered in showVehiclePosition; null goes there directly and resets
     * title and weather to the fallback city.
     */
    private void showVehicle(VehicleDetail detail) {
        // 驾驶行为统计；
        if (driving != null) {
            driving.bindVehicle(detail, true);
        }
        // 位置显示；
        if (position != null) {
            position.setVehicle(detail);
            if (detail != null) {
                mPresenter.queryVehicle(detail.getBindDeviceNumber());
            } else {
                showVehiclePosition(null, null);
            }
        }
        // 智能管家；
        if (butler != null) {
            butler.setVehicle(detail);
        }
    }

    private void onPopupDismiss() {
        driving.setArrowExpanded(false);
    }

    @Override
    public DashboardPresenter createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 适配状态栏
        SystemBarTintManager.setFitsSystemWindows(toolbar);
        mPresenter.create(thisFragment());

        toolbar.getMenu().clear();
        toolbar.inflateMenu(2131558403);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_message);
        // The cast expects the menu item to declare a BadgeActionProvider; the badge starts at
        // zero until showNoticesAndAlarm counts unread items.
        badgeProvider = (BadgeActionProvider) MenuItemCompat.getActionProvider(item);
        badgeProvider.setBadgeCount(0L);
        badgeProvider.setActionClickListener(view -> onMessageClick(view));

        // 车辆
        driving.setOnChangeListener(new DrivingView.OnChangeListener() {

            @Override
            public void onDetailClick(View view, VehicleDetail vehicle) {
                Intent intent = new Intent(view.getContext(), EditActivity.class);
                PrivateFragment fragment = thisFragment();
                int requestCode;
                // A known vehicle is opened for editing by its device number with request 515;
                // without one the same screen adds a vehicle with 513, and both codes reload the
                // vehicle list on RESULT_OK.
                if (vehicle != null) { // 编辑车辆，而后显示车辆参数；
                    intent.putExtra("deviceNumber", vehicle.getBindDeviceNumber());
                    requestCode = 515; // 车辆参数修改
                } else {
                    requestCode = 513;
                }
                IntentUtils.startFragmentForResultSafely(fragment, intent, requestCode);
            }

            @Override
            public void onEditClick(View view, VehicleDetail vehicle) {
                // trademarks is empty only before the first successful vehicle load, because every
                // successful load ends with the add entry; then the tap goes straight to adding a
                // vehicle.
                if (!ListUtils.isEmpty(trademarks)) {
                    driving.setArrowExpanded(true);
                    // 选择车辆
                    PopupSingle<TradeMark> popup = new PopupSingle<>(view.getContext(),
                            driving.getWidth(),
                            trademarks,
                            2131493251,
                            selectedVehicleIndex,
                            (popupWindow, adapter, holder, itemView) -> {
                                onVehicleSelected(popupWindow, adapter, holder, itemView);
                            });
                    popup.setOnDismissListener(() -> onPopupDismiss());
                    popup.showAsDropDown(view, -getResources().getDimensionPixelSize(2131167567), 0);
                } else {
                    IntentUtils.startFragmentForResultClass(thisFragment(), EditActivity.class, 513);
                }
            }

            @Override
            public void onRecordClick(View view, VehicleDetail detail) {
                // Request 771 makes a RESULT_OK return refresh the statistics and position; a null
                // vehicle does nothing.
                if (detail != null) {
                    Intent intent = new Intent(view.getContext(), DrivingActivity.class);
                    intent.putExtra("deviceId", detail.getDeviceId());
                    intent.putExtra("carName", detail.getCarName());
                    IntentUtils.startFragmentForResultSafely(thisFragment(), intent, 771);
                }
            }

            @Override
            public void onRangeChanged(String startTime, String endTime, VehicleDetail detail) {
                // With no vehicle, showDrivingStatistics is called directly with nulls, which
                // clears the statistics and hides the indicator.
                if (detail != null) {
                    showLoading(getString(2131821169));
                    mPresenter.loadDrivingStatistics(detail.getDeviceId(), startTime, endTime, AccountManager.getInstance().getCurrentUser().userId);
                } else {
                    showDrivingStatistics(null, null);
                }
            }
        });
        // 车辆位置
        position.onCreate(getContext(), savedInstanceState);
        position.setOnChangeListener(new PositionView.OnChangeListener() {

            @Override
            public void onDetailClick(View view, VehicleDetail vehicle, VehiclePosition vPosition) {
                if (vehicle != null) { // 显示地图；
                    Intent intent = new Intent(getContext(), LocationActivity.class);
                    intent.putExtra("vehicle", vehicle);
                    IntentUtils.startActivitySafely(getContext(), intent);
                }
            }

            @Override
            public void onTrackClick(View view, VehicleDetail vehicle, VehiclePosition vPosition) {
            }
        });
        // 智能管家
        butler.setOnItemClickListener((view, detail, record) -> onButlerItemClick(view, detail, record));
        // 商城
        mallAdapter = new ProductAdapter();
        mallAdapter.setOnItemClickListener((adapter, holder, view) -> onMallItemClick(adapter, holder, view));
        mall.setAdapter(mallAdapter);

        refresh_layout.setOnRefreshListener(() -> refreshData());

        // The product list gives up focus and nested scrolling so the outer scroll view does all
        // scrolling and the page is not jumped to the list on layout; the scroll view takes focus
        // instead.
        mall.setFocusable(false);
        mall.setNestedScrollingEnabled(false);
        swipeTarget.setFocusable(true);
        swipeTarget.setFocusableInTouchMode(true);
        swipeTarget.requestFocus();

        // The indicator shown here is hidden only by showDrivingStatistics or by the error branch
        // of showVehicleDetails.
        showLoading(getString(2131821169));
        UserBean user = AccountManager.getInstance().getCurrentUser();
        mPresenter.loadMemberStats(user);
        mPresenter.loadNotices(user);
        mPresenter.loadVehicleInfo(user);
        mPresenter.getMall();
    }

    @Override
    protected int layoutId() {
        return 2131493137;
    }

    /**
     * 车辆位置
     */
    @Override
    public void showVehiclePosition(Throwable error, VehiclePosition vPosition) {
        // An error leaves position, title and weather as they were. A found position titles the
        // page with its city and loads weather for its coordinates; a null one uses a fallback
        // city string and calls showWeather with nulls to clear the widget.
        if (error == null) {
            position.setPosition(vPosition);
            // 定位后查询天气
            if (vPosition != null) {
                tvTitle.setText(getString(2131822846, vPosition.getCity()));
                weather.setCity(vPosition.getCity());
                mPresenter.loadWeather(vPosition.getLatLng());
            } else {
                String city = getContext().getString(2131821351);
                tvTitle.setText(getString(2131822846, city));
                weather.setCity(city);
                showWeather(null, null);
                onOilLoaded(null, null);
            }
        }
    }

    /**
     * 驾驶统计数据
     */
    @Override
    public void showDrivingStatistics(Throwable error, DrivingStatistics statistics) {
        // Runs on success and failure alike: statistics are bound only without an error, but the
        // loading indicator and the refresh spinner are always stopped.
        if (error == null) {
            driving.bindStatistics(statistics);
        }
        hideLoading();
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
    }

    /**
     * 展示会员统计信息
     */
    @Override
    public void showMemberInfo(Throwable e, List<MemberInfo> list) {
        // Only the first entry counts: the banner shows when it is null or its points are below
        // zero, say -5, and hides at 0 or more; an error or empty list leaves it unchanged.
        if (e == null && !ListUtils.isEmpty(list)) {
            MemberInfo memberInfo = list.get(0);
            if (memberInfo == null || memberInfo.getManPoint() < 0) { // 无会员信息或积分小于0时显示
                balance.setVisibility(View.VISIBLE);
            } else {
                balance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 车辆列表
     */
    @Override
    public void showVehicleDetails(Throwable error, List<VehicleDetail> vehicles) {
        if (error == null) {
            this.vehicles = vehicles;
            this.trademarks.clear();
            selectedVehicleIndex = -1;

            VehicleDetail selectedVehicle = null;
            if (!ListUtils.isEmpty(vehicles)) {
                UserBean user = AccountManager.getInstance().getCurrentUser();
                PreferenceHelper helper = new PreferenceHelper(getContext(), "user_info_" + user.getUserId());
                // Remembered vehicle id, -1 when none was stored; with stored id 42 and vehicle
                // ids 7 and 42, index 1 is selected.
                int id = helper.getInt2("vehicle", -1); // 当前使用车辆
                int i = 0;
                int size = vehicles.size();
                VehicleDetail detail;
                TradeMark trademark;
                for (; i < size; i++) {
                    detail = vehicles.get(i);
                    trademark = new TradeMark();
                    trademark.setName(detail.getCarName());
                    // A known brand gives a remote logo image; otherwise the icon of the vehicle
                    // type is used.
                    BrandEntity brand = VehicleType.getVehicleBrand(detail.getCarBrandId());
                    if (brand != null) {
                        trademark.setImage("https://app.carservice.example/" + brand.getLogo());
                    } else {
                        VehicleType type = VehicleType.valueOfCarType(detail.getCarType());
                        trademark.setImageResId(type.icon());
                    }
                    if (id == detail.getId()) {
                        selectedVehicleIndex = i;
                        selectedVehicle = detail;
                    }
                    this.trademarks.add(trademark);
                }
                // When no vehicle matches the stored id, the first one is chosen and its id
                // written back so the next load selects it directly.
                if (selectedVehicle == null) {
                    selectedVehicleIndex =  0;
                    selectedVehicle = vehicles.get(selectedVehicleIndex);
                    helper.putInt2("vehicle", selectedVehicle.getId());
                }
            }

            // Appended even for an empty list, in which case showVehicle receives null and the
            // index stays -1.
            TradeMark trademark = new TradeMark();
            trademark.setName("添加车辆");
            trademark.setImageResId(2131231545);
            this.trademarks.add(trademark);

            showVehicle(selectedVehicle);
        } else {
            // On failure the old vehicles and selection remain and only the loading state is
            // cleared.
            hideLoading();
            if (refresh_layout.isRefreshing()) {
                refresh_layout.setRefreshing(false);
            }
        }
    }

    /**
     * 天气信息
     */
    @Override
    public void showWeather(Throwable error, WeatherResponse response) {
        if (error == null) {
            // Only a response whose status is ok is shown; a null response or any other status
            // passes null to the widget.
            weather.setWeather(response != null && "ok".equals(response.getStatus()) ? response.getResult() : null);
        }
    }

    /**
     * 消息中心
     */
    @Override
    public void showNoticesAndAlarm(Throwable e, List<NoticeBean> notices, AlarmBean alarm) {
        if (e == null) {
            // The badge sums the unread counts of all notices and the alarm: notices with 2 and 3
            // unread plus an alarm with 1 give 6. An error leaves the badge as it was.
            int unread = 0;
            if (!ListUtils.isEmpty(notices)) {
                for (NoticeBean notice : notices) {
                    unread += notice.unread();
                }
            }
            if (alarm != null) {
                unread += alarm.unread();
            }
            badgeProvider.setBadgeCount(unread);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns count, and each code reloads just what its screen can change: 513
        // and 515 the vehicle list, 2305 the notices, 771 the statistics and position.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 513:
                case 515:
                    showLoading(getString(2131821169));
                    mPresenter.loadVehicleInfo(AccountManager.getInstance().getCurrentUser());
                    break;
                case 2305:
                    // 重新加载公告和未读消息
                    UserBean user = AccountManager.getInstance().getCurrentUser();
                    mPresenter.loadNotices(user);
                    break;
                case 771:
                    // Unlike refreshData, nothing is fetched when no vehicle has been loaded yet.
                    if (driving.getVehicle() != null) {
                        // 仅驾驶统计
                        driving.reloadRange();
                        // 车辆位置
                        if (position.getVehicle() != null) {
                            mPresenter.queryVehicle(position.getVehicle().getBindDeviceNumber());
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.btn_balance_topup})
    public void onClick() {
        FragmentActivity activity = getActivity();
        // Does nothing unless the host is MainActivity with a tab host.
        if (activity instanceof MainActivity) {
            TabHost tabHost = ((MainActivity) activity).getTabHost();
            if (tabHost != null) {
                // The wallet is tab 1 of a private user's tabs (HomePage.getPages).
                tabHost.setCurrentTab(1);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads member stats so the balance banner is decided afresh.
        if (!hidden) {
            // 刷新会员信息
            mPresenter.loadMemberStats(AccountManager.getInstance().getCurrentUser());
        }
    }

    /**
     * 加载商城平台信息
     */
    @Override
    public void showProducts(Throwable e, List<Product> products) {
        if (e == null) {
            // A successful load replaces the whole product list; an error keeps the old products.
            mallAdapter.setData(products);
            mallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取油价信息
     */
    public void onOilLoaded(Throwable e, List<OilBean> beans) {

    }

    @Override
    protected PrivateFragment thisFragment() {
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // PositionView gets its own lifecycle calls (onCreate, save, resume, pause, destroy),
        // forwarded from here.
        position.saveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        position.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        position.onResume();
        // The listener is added here and removed in onPause before updates stop, so location
        // updates reach this fragment only while it is resumed.
        LocationHelper.addListener(locationListener);
        LocationHelper.start(getContext(), new LocationHelper.LocationRequest().setScanSpan(30 * 1000));
    }

    @Override
    public void onPause() {
        super.onPause();
        position.onPause();
        LocationHelper.removeListener(locationListener);
        LocationHelper.stop();
    }

    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each update only asks PositionView to refresh; the null check covers an update
            // arriving while the view field is unset.
            if (position != null) {
                position.refreshLocation();
            }
        }
    };
}
