/*
 * Vehicle detail screen for the vehicle whose device id arrives in the intent. Loading the user's
 * vehicles starts a chain of presenter callbacks. The matching vehicle is bound to the driving,
 * position and butler views, its position is requested, and the position's city sets the title and
 * starts a weather request. Driving statistics are requested when the driving view reports a date
 * range, and shop products load into a list separately. Pull-to-refresh repeats these loads, and
 * the activity lifecycle is forwarded to the position view and a periodic location listener.
 */
package com.syrevan.snail.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.Record;
import com.syrevan.snail.mall.ProductAdapter;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.LocationListener;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.data.DrivingStatistics;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.vehicle.housekeeper.HousekeeperActivity;
import com.syrevan.snail.vehicle.tracking.DrivingActivity;
import com.syrevan.snail.vehicle.tracking.LocationActivity;
import com.syrevan.snail.widget.ButlerView;
import com.syrevan.snail.widget.DrivingView;
import com.syrevan.snail.widget.PositionView;
import com.syrevan.snail.widget.WeatherView;

import java.util.Iterator;
import java.util.List;

public class DetailsActivity extends BaseActivity<VehiclePresenter> implements VehicleView {

    @BindView(R.id.refresh_layout)
    SwipeToLoadLayout refresh_layout;

    @BindView(R.id.swipeTarget)
    NestedScrollView swipeTarget;

    @BindView(R.id.weather)
    WeatherView weather;

    @BindView(R.id.driving)
    DrivingView driving;

    @BindView(R.id.position)
    PositionView position;

    @BindView(R.id.butler)
    ButlerView butler;

    @BindView(R.id.mall)
    RecyclerView mall;

    private ProductAdapter mallAdapter;
    /**
     * Device id from the intent, or -1 when it is absent. onVehicleDetails picks the list entry
     * with this id.
     */
    private int deviceId;

    @Override
    protected DetailsActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return 2131492967;
    }

    @Override
    public VehiclePresenter createPresenter() {
        return new VehiclePresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        deviceId = getIntent().getIntExtra("deviceId", -1);

        toolbar.setNavigationIcon(2131231547);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        driving.setOnChangeListener(new DrivingView.OnChangeListener() {
            @Override
            public void onDetailClick(View v, VehicleDetail vehicle) {
                // The intent is built either way, but only a non-null vehicle starts the edit
                // screen.
                Intent intent = new Intent(thisActivity(), EditActivity.class);
                if (vehicle != null) {
                    intent.putExtra("deviceNumber", vehicle.getBindDeviceNumber());
                    IntentUtils.startActivityForResultSafely(thisActivity(), intent, 515);
                }
            }

            @Override
            public void onRecordClick(View v, VehicleDetail vehicle) {
                if (vehicle != null) {
                    Intent intent = new Intent(thisActivity(), DrivingActivity.class);
                    intent.putExtra("deviceId", vehicle.getDeviceId());
                    intent.putExtra("carName", vehicle.getCarName());
                    IntentUtils.startActivityForResultSafely(thisActivity(), intent, 771);
                }
            }

            @Override
            public void onEditClick(View v, VehicleDetail vehicle) {

            }

            // A changed date range reloads statistics for the bound vehicle. With no vehicle the
            // empty-result path runs at once, so the loading indicator and refresh spinner are
            // still cleared.
            @Override
            public void onRangeChanged(String startDate, String endDate, VehicleDetail vehicle) {
                if (vehicle != null) {
                    showLoading(getString(2131821169));
                    mPresenter.loadDrivingStatistics(vehicle.getDeviceId(), startDate, endDate, AccountManager.getInstance().getCurrentUser());
                } else {
                    onDrivingStatistics(null, null);
                }
            }
        });

        // Hands the saved state to the position view. The matching onResume, onPause, onDestroy
        // and saveInstanceState calls follow in the lifecycle methods below.
        position.onCreate(thisActivity(), savedInstanceState);

        position.setOnChangeListener(new PositionView.OnChangeListener() {
            @Override
            public void onDetailClick(View v, VehicleDetail vehicle, VehiclePosition position) {
                if (vehicle != null) {
                    Intent intent = new Intent(thisActivity(), LocationActivity.class);
                    intent.putExtra("vehicle", vehicle);
                    IntentUtils.startActivitySafely(thisActivity(), intent);
                }
            }

            @Override
            public void onTrackClick(View v, VehicleDetail vehicle, VehiclePosition position) {

            }
        });

        butler.setOnItemClickListener(this::onButlerItemClick);

        mallAdapter = new ProductAdapter();
        mallAdapter.setOnItemClickListener(this::onMallItemClick);

        mall.setAdapter(mallAdapter);

        refresh_layout.setOnRefreshListener(this::onRefresh);

        // Focus stays on the scroll container rather than the product list. Nested scrolling is
        // off for the list, so it moves with the page.
        mall.setFocusable(false);
        mall.setNestedScrollingEnabled(false);

        swipeTarget.setFocusable(true);
        swipeTarget.setFocusableInTouchMode(true);
        swipeTarget.requestFocus();

        // Hidden in onDrivingStatistics, or in onVehicleDetails if loading the vehicles fails.
        showLoading(getString(2131821169));

        UserBean userBean = AccountManager.getInstance().getCurrentUser();
        mPresenter.loadVehicleDetails(userBean);

        mPresenter.getMall();
    }

    private void onMallItemClick(BaseAdapter adapter, BaseViewHolder vh, View v) {
        // A null item is ignored.
        Product product = mallAdapter.getItem(vh.getAdapterPosition());
        if (product != null) {
            IntentUtils.openTaobaoDetail(thisActivity(), product.getUrl());
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onButlerItemClick(View v, VehicleDetail vehicle, Record record) {
        if (vehicle != null && record != null) {
            Intent intent = new Intent(thisActivity(), HousekeeperActivity.class);
            intent.putExtra("carId", vehicle.getId());
            // The record is passed by its ordinal, together with the vehicle's id.
            intent.putExtra("ordinal", record.ordinal());
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    /**
     * If a vehicle is already bound, only its range and position are reloaded; otherwise the whole
     * vehicle list is fetched again. Products are reloaded in both cases.
     */
    private void onRefresh() {
        UserBean userBean = AccountManager.getInstance().getCurrentUser();
        if (driving.getVehicle() != null) {
            driving.reloadRange();
            if (position.getVehicle() != null) {
                mPresenter.loadVehiclePosition(position.getVehicle().getBindDeviceNumber());
            }
        } else {
            mPresenter.loadVehicleDetails(userBean);
        }

        mPresenter.getMall();
    }

    @Override
    protected void onDestroy() {
        // The position view is released before the base teardown.
        position.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        position.saveInstanceState(outState);
    }

    @Override
    public void onVehiclePosition(Throwable error, VehiclePosition position) {
        if (error == null) {
            // A null position reached here without error still resets the position view and falls
            // back to a default city name, so the title and weather view are set either way.
            this.position.setPosition(position);
            if (position != null) {
                tvTitle.setText(getString(2131822846, position.getCity()));
                weather.setCity(position.getCity());
                mPresenter.loadWeather(position.getLatLng());
            } else {
                String city = getString(2131821351);
                tvTitle.setText(getString(2131822846, city));
                weather.setCity(city);
                // There are no coordinates to query, so the weather view is cleared with a null
                // result.
                onWeather(null, null);
            }
        }
    }

    @Override
    public void onWeather(Throwable error, WeatherResponse response) {
        if (error == null) {
            WeatherResponse.ResultBean bean = null;
            // Only a reply whose status is "ok" shows its result; any other reply clears the
            // weather view. On error the view keeps its last value.
            if (response != null && "ok".equals(response.getStatus())) {
                bean = response.getResult();
            }
            weather.setWeather(bean);
        }
    }

    @Override
    public void onVehicleDetails(Throwable error, List<VehicleDetail> list) {
        if (error == null) {
            VehicleDetail vehicle = null;
            // Example: with deviceId 7 and a list holding ids 3 and 7, the second entry is chosen.
            // With no match or an empty list, the views get null.
            if (!ListUtils.isEmpty(list)) {
                for (VehicleDetail vd : list) {
                    if (vd != null && vd.getDeviceId() == deviceId) {
                        vehicle = vd;
                        break;
                    }
                }
            }
            // These null checks cover views that unbind sets to null.
            if (driving != null) {
                driving.bindVehicle(vehicle, false);
            }
            if (position != null) {
                position.setVehicle(vehicle);
                if (vehicle != null) {
                    mPresenter.loadVehiclePosition(vehicle.getBindDeviceNumber());
                } else {
                    onVehiclePosition(null, null);
                }
            }
            if (butler != null) {
                butler.setVehicle(vehicle);
            }
        } else {
            // On failure nothing is bound, so the indicator and spinner are cleared here instead
            // of in onDrivingStatistics.
            hideLoading();
            if (refresh_layout.isRefreshing()) {
                refresh_layout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDrivingStatistics(Throwable error, DrivingStatistics data) {
        if (error == null) {
            driving.bindStatistics(data);
        }
        // Runs whether or not the statistics request failed, ending both the first load and a
        // pull-to-refresh.
        hideLoading();
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
    }

    @Override
    public void onMall(Throwable error, List<Product> list) {
        if (error == null) {
            // On error the previous product list stays.
            mallAdapter.setData(list);
            mallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each location update only asks the position view to refresh. The null check covers updates
     * that arrive after the view field is cleared.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (position != null) position.refreshLocation();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        position.onPause();
        // Removal and stop here pair with addListener and start in onResume, so updates run only
        // while the screen is in front.
        LocationHelper.removeListener(locationListener);
        LocationHelper.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        position.onResume();
        LocationHelper.addListener(locationListener);
        // The scan span is 30 * 1000 = 30000, set on the helper's request.
        LocationHelper.LocationRequest locationRequest = new LocationHelper.LocationRequest().setScanSpan(30 * 1000);
        LocationHelper.start(thisActivity(), locationRequest);
    }
}
