/*
 * Loads the user's vehicles through the presenter, by organisation for company users and by user
 * otherwise. It selects the vehicle matching the carId extra, or the first one, and then asks for
 * the selected tab's Record type for that car. Vehicles arrive in showVehicles, which rebuilds the
 * picker entries and calls showVehicle. Records arrive in showVehicleNames, are sorted on a pool
 * thread and posted to showList. carId and recordType are the shared state every fetch reads, and
 * carId 0 means no vehicle, which blocks record fetches. Request codes 4096, 4097 and 4098 tag the
 * add-vehicle, record list and record detail screens.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.PopupSingle;
import com.syrevan.snail.bean.Record;
import com.syrevan.snail.bean.TradeMark;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.contract.RecordPresenter;
import com.syrevan.snail.contract.VehicleListView;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.InsuranceRecordsResponse;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;
import com.syrevan.snail.model.OtherRecordsResponse;
import com.syrevan.snail.model.RenewalRecordsResponse;
import com.syrevan.snail.model.RepairRecordsResponse;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ThreadPoolManager;
import com.syrevan.snail.vehicle.EditActivity;
import com.syrevan.snail.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the records of the selected vehicle by record type and lets the user switch vehicles.
 */
public class HousekeeperActivity
	extends BaseActivity<RecordPresenter>
	implements VehicleListView {

	/**
	 * Picker entries built by showVehicles: one per vehicle in vehicleDetails order, then a
	 * trailing add entry. Popup positions therefore index vehicleDetails directly, except the last
	 * one.
	 */
	private final List<TradeMark> trademarks = new ArrayList<>();
	@BindView(R.id.refresh_layout)
	SwipeToLoadLayout refresh_layout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.empty)
	EmptyView empty;
	@BindView(R.id.logo)
	ImageView logo;
	@BindView(R.id.expand)
	ImageView imgExpand;
	@BindView(R.id.tab_layout)
	TabLayout tab_layout;
	@BindView(R.id.tv_en)
	TextView tv_en;
	@BindView(R.id.tv_vin)
	TextView tv_vin;
	private List<VehicleDetail> vehicleDetails;
	/**
	 * Latest record list from showVehicleNames. sortAndShow sorts it in place off the calling
	 * thread before the adapter receives it.
	 */
	private List<? extends Comparable> sortableItems;
	private int carId;
	private double kilometerCalibration;
	/**
	 * Index of the chosen vehicle in the picker. It stays -1 until showVehicles runs, then becomes
	 * the matching vehicle's index or 0.
	 */
	private int selectedIndex = -1;
	/**
	 * Record type of the selected tab; every saveRecord call passes it.
	 */
	private Record recordType;
	private HousekeeperRecordAdapter brandAdapter;

	@Override
	public RecordPresenter createPresenter() {
		return new RecordsPresenter();
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_housekeeper;
	}

	/**
	 * Runs on a ThreadPoolManager thread and sorts sortableItems in place. showList is posted
	 * through mHandler so adapter and view updates happen off this thread. If recyclerView is
	 * null, nothing is posted.
	 */
	private void sortAndShow() {
		Collections.sort(sortableItems);
		if (recyclerView != null) {
			mHandler.post(this::showList);
		}
	}

	/**
	 * Switches the screen to a vehicle: stores its id and kilometer calibration, sets the title
	 * and logo, and fetches records for the current tab. Passing null resets carId to 0, which
	 * makes onRefresh, tab selection and onActivityResult skip record fetches.
	 */
	private void showVehicle(VehicleDetail detail) {
		if (detail != null) {
			carId = detail.getId();
			kilometerCalibration = detail.getKilometerCalibration();
			if (tvTitle != null) {
				tvTitle.setText(detail.getCarName());
			}
			logo.setVisibility(View.VISIBLE);
			// The logo comes from a fixed base URL when the brand id resolves; otherwise it is the
			// car type's icon resource.
			BrandEntity vehicleBrand = VehicleType.getVehicleBrand(detail.getCarBrandId());
			if (vehicleBrand != null) {
				String logoUrl = "https://app.carhost.example/" + vehicleBrand.getLogo();
				ImageLoader2.loadImage(thisActivity(), logoUrl, VehicleType.valueOfCarType(detail.getCarType()).icon(), logo);
			} else {
				ImageLoader2.loadResource(thisActivity(), VehicleType.valueOfCarType(detail.getCarType()).icon(), logo);
			}
			tab_layout.setVisibility(View.VISIBLE);
			tv_en.setVisibility(View.GONE);
			tv_vin.setVisibility(View.GONE);
			refresh_layout.setVisibility(View.VISIBLE);
			mPresenter.saveRecord(recordType, AccountManager.getInstance().getCurrentUser().getUserId(), carId);
		} else {
			carId = 0;
			kilometerCalibration = 0;
			if (tvTitle != null) {
				tvTitle.setText("小慢车管家");
			}
			logo.setVisibility(View.GONE);
			tab_layout.setVisibility(View.INVISIBLE);
			tv_en.setVisibility(View.GONE);
			tv_vin.setVisibility(View.GONE);
			refresh_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens the list screen for the current record type, carrying carId; results return under
	 * 4097.
	 */
	private void openRecords() {
		Intent intent = new Intent();
		intent.putExtra("carId", carId);
		switch (recordType) {
			case INSURANCE:
				intent.setClass(thisActivity(), InsuranceRecordsActivity.class);
				break;
			case RENEWAL:
				intent.setClass(thisActivity(), RenewalRecordsActivity.class);
				break;
			case REPAIR:
				intent.setClass(thisActivity(), RepairRecordsActivity.class);
				break;
			case OTHER:
				intent.setClass(thisActivity(), OtherRecordsActivity.class);
				break;
		}
		IntentUtils.startActivityForResultSafely(thisActivity(), intent, 4097);
	}

	/**
	 * Chooses the detail screen from the runtime class of the clicked record and passes the record
	 * as the info extra; results return under 4098.
	 */
	private void openRecordDetail(Object item) {
		Intent intent = new Intent();
		intent.putExtra("carId", carId);
		if (item instanceof OilRecordsResponse) {
			intent.setClass(thisActivity(), OilRecordsActivity.class);
			intent.putExtra("info", (OilRecordsResponse) item);
		} else if (item instanceof MaintainRecordsResponse) {
			intent.setClass(thisActivity(), MaintainRecordsActivity.class);
			intent.putExtra("info", (MaintainRecordsResponse) item);
		} else if (item instanceof InsuranceRecordsResponse) {
			intent.setClass(thisActivity(), InsuranceRecordsActivity.class);
			intent.putExtra("info", (InsuranceRecordsResponse) item);
		} else if (item instanceof RenewalRecordsResponse) {
			intent.setClass(thisActivity(), RenewalRecordsActivity.class);
			intent.putExtra("info", (RenewalRecordsResponse) item);
		} else if (item instanceof RepairRecordsResponse) {
			intent.setClass(thisActivity(), RepairRecordsActivity.class);
			intent.putExtra("info", (RepairRecordsResponse) item);
		} else if (item instanceof OtherRecordsResponse) {
			intent.setClass(thisActivity(), OtherRecordsActivity.class);
			intent.putExtra("info", (OtherRecordsResponse) item);
		}
		IntentUtils.startActivityForResultSafely(thisActivity(), intent, 4098);
	}

	@Override
	protected HousekeeperActivity thisActivity() {
		return this;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		mPresenter.create(thisActivity());
		tvTitle.setText("小慢车管家");
		toolbar.setNavigationOnClickListener(this::onBackClick);
		Intent intent = getIntent();
		carId = intent.getIntExtra("carId", 0);
		int index = intent.getIntExtra("ordinal", 0);
		Record[] records = Record.values();
		// An ordinal extra of -1, or any value at or above the number of Record values, selects
		// index 0.
		recordType = records[index < 0 || index >= records.length
			? 0
			: index];
		tab_layout.removeAllTabs();
		// The listener is registered before tabs are added, so the tab added as selected triggers
		// onTabSelected, which styles it and sets recordType.
		tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView tabText = customView.findViewById(android.R.id.text1);
				customView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				TextPaint paint = tabText.getPaint();
				paint.setColor(ContextCompat.getColor(thisActivity(), R.color.main));
				paint.setTextSize(AppInfoUtils.spToPx(thisActivity(), 17));
				paint.setFakeBoldText(true);
				// Tab positions match Record ordinals because one tab is added per Record in
				// values() order.
				recordType = Record.values()[tab.getPosition()];
				String recordName = getString(recordType.getName());
				empty.setText(getString(R.string.brand_empty, recordName, recordName));
				tv_en.setVisibility(View.GONE);
				tv_vin.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.INVISIBLE);
				// After showVehicles, trademarks ends with the add entry, so a size above 1 means
				// at least one vehicle. During init it is empty and this branch is skipped,
				// leaving the first fetch to showVehicle.
				if (carId != 0
					&& trademarks.size() > 1) {
					mPresenter.saveRecord(recordType, AccountManager.getInstance().getCurrentUser().getUserId(), carId);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView tabText = customView.findViewById(android.R.id.text1);
				customView.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
				TextPaint paint = tabText.getPaint();
				paint.setColor(ContextCompat.getColor(thisActivity(), R.color.text_3));
				paint.setTextSize(AppInfoUtils.spToPx(thisActivity(), 14));
				paint.setFakeBoldText(false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		brandAdapter = new HousekeeperRecordAdapter<>();
		brandAdapter.setOnItemClickListener(this::onItemClick);
		recyclerView.setAdapter(brandAdapter);
		for (Record record : records) {
			tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.item_menu).setText(record.getName()), record == recordType);
		}
		refresh_layout.setOnRefreshListener(this::onRefresh);
		UserBean user = AccountManager.getInstance().getCurrentUser();
		// Company users load their organisation's vehicles and others their own. The same choice
		// repeats when the add-vehicle screen returns.
		if (user.getUserType().isCompany()) {
			mPresenter.getCarList(user.orgId);
		} else {
			mPresenter.getCarListByUser(user.getUserId());
		}
	}

	private void onBackClick(View toolbar) {
		onBackPressed();
	}

	private void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View itemView) {
		int position = holder.getAdapterPosition();
		// For RENEWAL the adapter position is lowered by one before the item lookup; for example,
		// tapped position 3 reads item 2.
		if (recordType == Record.RENEWAL) {
			position--;
		}
		openRecordDetail(brandAdapter.getItem(position));
	}

	@Override
	public void showDetailError(String errMsg, Throwable t) {

	}

	@Override
	public void showLoadError(Throwable t) {

	}

	private void onRefresh() {
		// Pull-to-refresh refetches records only when a vehicle is chosen. Otherwise it just stops
		// the spinner so it does not stay on.
		if (carId != 0) {
			mPresenter.saveRecord(recordType, AccountManager.getInstance().getCurrentUser().getUserId(), carId);
		} else if (refresh_layout.isRefreshing()) {
			refresh_layout.setRefreshing(false);
		}
	}

	@Override
	public void showError(Throwable t) {

	}

	/**
	 * Ends any refresh, hands the sorted list to the adapter, and swaps the empty view for the
	 * list.
	 */
	private void showList() {
		if (refresh_layout.isRefreshing()) {
			refresh_layout.setRefreshing(false);
		}
		brandAdapter.setData(sortableItems);
		brandAdapter.notifyDataSetChanged();
		refresh_layout.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
	}

	@Override
	public void showVehicleNames(List<? extends Comparable> models) {
		// A non-empty list is sorted off the calling thread before display. An empty list goes
		// straight to the adapter, and the current record name fills both placeholders of the
		// brand_empty message.
		sortableItems = models;
		if (!ListUtils.isEmpty(models)) {
			ThreadPoolManager.getInstance().execute(this::sortAndShow);
		} else {
			if (refresh_layout.isRefreshing()) {
				refresh_layout.setRefreshing(false);
			}
			brandAdapter.setData(sortableItems);
			brandAdapter.notifyDataSetChanged();
			String recordName = getString(recordType.getName());
			empty.setText(getString(R.string.brand_empty, recordName, recordName));
			empty.setVisibility(View.VISIBLE);
			refresh_layout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showVehicles(List<VehicleDetail> vehicleDetails) {
		// Rebuilds the picker entries from scratch. The vehicle whose id equals carId becomes
		// selected, otherwise the first one; with no vehicles, showVehicle(null) resets the
		// screen. For vehicles with ids 5 and 9 and carId 9, selectedIndex becomes 1.
		this.vehicleDetails = vehicleDetails;
		trademarks.clear();
		selectedIndex = -1;
		VehicleDetail defaultDetail = null;
		if (!ListUtils.isEmpty(vehicleDetails)) {
			int size = vehicleDetails.size();
			for (int i = 0; i < size; i++) {
				VehicleDetail detail = vehicleDetails.get(i);
				TradeMark trademark = new TradeMark();
				trademark.setName(detail.getCarName());
				BrandEntity vehicleBrand = VehicleType.getVehicleBrand(detail.getCarBrandId());
				if (vehicleBrand != null) {
					trademark.setImage("https://app.carhost.example/" + vehicleBrand.getLogo());
				} else {
					trademark.setImageResId(VehicleType.valueOfCarType(detail.getCarType()).icon());
				}
				if (detail.getId() == carId) {
					selectedIndex = i;
					defaultDetail = detail;
				}
				trademarks.add(trademark);
			}
			if (defaultDetail == null) {
				selectedIndex = 0;
				defaultDetail = vehicleDetails.get(0);
			}
		}
		// trailing entry of the vehicle picker opens the add-vehicle screen
		TradeMark tradeMark = new TradeMark();
		tradeMark.setName("添加车辆");
		tradeMark.setImageResId(2131231545);
		trademarks.add(tradeMark);
		showVehicle(defaultDetail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 4096 means the add-vehicle screen closed, and the vehicle list reloads whatever the
		// result code. 4097 and 4098 refetch records only on RESULT_OK and only when a vehicle is
		// chosen.
		if (requestCode == 4096) {
			UserBean user = AccountManager.getInstance().getCurrentUser();
			if (user.getUserType().isCompany()) {
				mPresenter.getCarList(user.orgId);
			} else {
				mPresenter.getCarListByUser(user.getUserId());
			}
		} else if (resultCode == Activity.RESULT_OK) {
			if ((requestCode == 4097
				&& carId != 0)
				|| (requestCode == 4098
				&& carId != 0)) {
				mPresenter.saveRecord(recordType, AccountManager.getInstance().getCurrentUser().getUserId(), carId);
			}
		}
	}

	@OnClick({
		R.id.fab,
		R.id.container,
		R.id.vehicle
	})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fab:
			case R.id.vehicle:
				openRecords();
				break;
			case R.id.container:
				if (!ListUtils.isEmpty(trademarks)) {
					// The picker popup spans the toolbar width and highlights selectedIndex. The
					// expand arrow turns 180 degrees while the popup is open, and resetExpandIcon
					// restores it on dismiss.
					imgExpand.setRotation(180);
					PopupSingle popupSingle = new PopupSingle<>
						(thisActivity(), toolbar.getWidth(), trademarks, R.layout.autogen_item_vehicle, selectedIndex, this::onPopupItemClick);
					popupSingle.setOnDismissListener(this::resetExpandIcon);
					popupSingle.showAsDropDown(toolbar, 0, 0);
				}
				break;
		}
	}

	private void resetExpandIcon() {
		imgExpand.setRotation(0);
	}

	private void onPopupItemClick(PopupWindow popupWindow, BaseAdapter adapter, BaseViewHolder holder, View itemView) {
		popupWindow.dismiss();
		int position = holder.getAdapterPosition();
		// The last picker row is the add entry and opens EditActivity under 4096. Any other row
		// maps to the same index in vehicleDetails, and choosing the car already shown does
		// nothing.
		if (position == trademarks.size() - 1) {
			IntentUtils.startActivityForResultClass(thisActivity(), EditActivity.class, 4096);
		} else {
			selectedIndex = position;
			VehicleDetail detail = vehicleDetails.get(position);
			if (carId != detail.getId()) {
				showVehicle(detail);
			}
		}
	}
}
