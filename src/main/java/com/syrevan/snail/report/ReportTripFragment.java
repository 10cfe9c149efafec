/*
 * Shows a report of an organization's trips over a chosen date range, grouped by day, and lets the
 * user email a trip report. init sets the default range, from the first day of the current month
 * to today, and asks the presenter for trips. The presenter answers through showTripData, which
 * stores the raw list in trips, counts trips by driving reason for the four switch labels, and
 * then calls filterTrips. filterTrips picks the trips for the checked switch, groups them by day,
 * and hands the groups to updateList. Picking a new range reloads the data. The email flow runs
 * from dismissLoading to onDateRangeForEmail, then showSendDialog, then sendEmailConfirmed, and it
 * never changes the range shown on screen.
 */
package com.syrevan.snail.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.DrivingReason;
import com.syrevan.snail.contract.IVehicleReportPresenter;
import com.syrevan.snail.contract.OrganizationView;
import com.syrevan.snail.contract.VehicleReportView;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.vehicle.tracking.TrackActivity;
import com.syrevan.snail.widget.EmptyView;
import com.syrevan.snail.widget.SimpleTextWatcher;
import com.syrevan.snail.widget.adapter.AdapterListener;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 行程报表fragment
 */

public class ReportTripFragment extends BaseFragment<IVehicleReportPresenter> implements VehicleReportView {

    /** 选项切换布局 */
    @BindView(R.id.switch_group) RadioGroup switchGroup;

    /** 选项1 */
    @BindView(R.id.switch_1) RadioButton switch1;
    /** 选项2 */
    @BindView(R.id.switch_2) RadioButton switch2;
    /** 选项3 */
    @BindView(R.id.switch_3) RadioButton switch3;
    /** 选项4 */
    @BindView(R.id.switch_4) RadioButton switch4;

    /** 时间筛选文本 */
    @BindView(R.id.tv_time) TextView tv_time;

    /** SwipeToLoadLayout */
    @BindView(R.id.refresh_layout) SwipeToLoadLayout refresh_layout;

    /** RecyclerView */
    @BindView(R.id.list_view) RecyclerView list_view;
    /** 空数据 */
    @BindView(R.id.empty) EmptyView empty;

    /** 机构id */
    private int orgId;
    /** 开始时间 */
    private String startDate;
    /** 结束时间 */
    private String endDate;

    /** 行程 */
    private List<TripData> trips;
    /** 行程适配器 */
    private TripAdapter tripAdapter;

    /** 对话框 */
    private AlertDialog dialog;
    /** 备注 */
    private String remark;
    /** 邮件报表开始时间 */
    private String emailStartDate;
    /** 邮件报表结束时间 */
    private String emailEndDate;

    /**
     * Handles two clickable views: the time bar opens the range picker, and the empty view reloads
     * the current range.
     */
    @OnClick({R.id.empty, R.id.layout_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_time:
                //时间选择
                new DatePickerDialog(getActivity())
                        .setSelectedRange(DateUtils.parseDateWithFormat(startDate, DateTimeType.YEAR_MONTH_DAY.getPattern()),
                                DateUtils.parseDateWithFormat(endDate, DateTimeType.YEAR_MONTH_DAY.getPattern()))
                        .setDateSetListener((dialog, start, end) -> ReportTripFragment.this.onDateRangePicked(dialog, start, end))
                        .showBottom();
                break;
            case R.id.empty:
                //重新加载
                showLoading(getString(R.string.loading_text));
                // Reloads with the same org and range. The reply comes back through showTripData,
                // which in the end hides the loading indicator.
                mPresenter.loadTripData(orgId, startDate, endDate);
                break;
            default:
                break;
        }
    }

    @Override
    protected ReportTripFragment thisFragment() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_report_trip;
    }

    @Override
    public IVehicleReportPresenter createPresenter() {
        return new VehicleReportPresenter();
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // The presenter must be bound to this view first, because the load at the end of init
        // reports back through it.
        mPresenter.create(thisFragment());

        //机构Id
        orgId = AccountManager.getInstance().getCurrentUser().orgId;

        //初始化列表
        tripAdapter = new TripAdapter();
        // Only a tap on a child row does anything. Group clicks do nothing, and long-press and
        // expand-change return false.
        tripAdapter.setListener(new AdapterListener.ItemListener<TripGroup, TripData>() {

            @Override
            public boolean onGroupLongClick(TripGroup trip) {
                return false;
            }

            @Override
            public void onGroupClick(TripGroup trip) {
            }

            @Override
            public void onChildClick(TripGroup tripGroup, TripData tripData) {
                // Copies each TripData field the track screen uses into a DrivingData, which is
                // the type the track screen takes in its "list" extra.
                DrivingData data = new DrivingData();
                data.setId(tripData.getId());
                data.setDeviceId(tripData.getDeviceId());
                data.setCarName(tripData.getCarName());
                data.setStartTime(tripData.getStartTime());
                data.setEndTime(tripData.getEndTime());
                data.setMileage(tripData.getMileage());
                data.setCostTime(tripData.getCostTime());
                data.setCause(tripData.getCause());
                data.setType(tripData.getType());

                // The track screen gets a list of exactly one trip, along with its device id and
                // car name as separate extras.
                ArrayList<DrivingData> list = new ArrayList<>(1);
                list.add(data);

                //跳转轨迹页面
                Intent intent = new Intent(getActivity(), TrackActivity.class);
                intent.putExtra("deviceId", tripData.getDeviceId());
                intent.putExtra("carName", tripData.getCarName());
                intent.putParcelableArrayListExtra("list", list);
                IntentUtils.startActivitySafely(getActivity(), intent);
            }

            @Override
            public boolean onGroupExpandChanged(TripGroup tripGroup, boolean expand) {
                return false;
            }
        });
        list_view.setAdapter(tripAdapter);
        //选中全部
        switchGroup.check(R.id.switch_1);
        switchGroup.setOnCheckedChangeListener((group, checkedId) -> ReportTripFragment.this.onSwitchChanged(group, checkedId));

        showLoading(getString(R.string.loading_text));

        //获取时间段
        startDate = DateUtils.formatDate(DateUtils.getMonthStartFormatted(DateUtils.now(), DateTimeType.YEAR_MONTH_DAY.getPattern()),
                DateTimeType.YEAR_MONTH_DAY.getPattern());
        endDate = DateUtils.formatDate(DateUtils.now(), DateTimeType.YEAR_MONTH_DAY.getPattern());

        tv_time.setText(String.format("%s 至 %s", startDate, endDate));

        // Pull-to-refresh reloads without showLoading, since the swipe layout shows its own
        // indicator. updateList or the error branch of showTripData stops it.
        refresh_layout.setOnRefreshListener(() -> loadTrips());
        //默认加载
        mPresenter.loadTripData(orgId, startDate, endDate);
    }

    @Override
    public void setupViews(View rootView, View anchorView) {
    }

    @Override
    public void showOrganizations(Throwable throwable, Map<Integer, List<Organization>> tree, Organization current) {
    }

    @Override
    public void showVehicleReports(Throwable throwable, List<VehicleReport> list) {
    }

    @Override
    public void showError(Throwable throwable) {
        if (mActivity != null) {
            mActivity.showToast(throwable == null ? "发送成功" : "发送失败");
            if (mActivity instanceof OrganizationView) {
                ((OrganizationView)mActivity).showOrgError(remark);
            }
        }
    }

    /**
     * Instead of closing a loading indicator, this opens a range picker for the emailed report.
     * The picker starts at the first day of the month that holds startDate and ends at the end of
     * the endDate day.
     */
    @Override
    public void dismissLoading() {
        //导出
        new DatePickerDialog(getActivity())
                .setSelectedRange(DateUtils
                                .getMonthStartFormatted(DateUtils
                                        .parseDateWithFormat(startDate, DateTimeType.YEAR_MONTH_DAY.getPattern()), DateTimeType.YEAR_MONTH_DAY.getPattern()),
                        DateUtils.getEndOfDayFormatted(
                        DateUtils.parseDateWithFormat(endDate, DateTimeType.YEAR_MONTH_DAY.getPattern()), DateTimeType.YEAR_MONTH_DAY.getPattern()))
                .setDateSetListener((dialog, start, end) -> ReportTripFragment.this.onDateRangeForEmail(dialog, start, end))
                .showBottom();
    }

    /**
     * 获取行程数据
     */
    @Override
    public void showTripData(Throwable throwable, List<TripData> list, String start, String end) {
        //加载结束
        if (throwable == null) {
            //缓存原始数据
            trips = list;

            // The slots are [all, business, private, other]. Any type that is neither PUBLIC nor
            // PRIVATE counts in slot 3. For example, 5 trips with 2 public and 1 private give
            // All(5), business(2), private(1) and unknown(2).
            int[] statistics = new int[4];
            //分组返回
            if (!ListUtils.isEmpty(list)) {
                statistics[0] = list.size();

                for (TripData trip : list) {
                    DrivingReason type = DrivingReason.valueOf(trip.getType());
                    switch (type) {
                        case PUBLIC:
                            //因公
                            statistics[1]++;
                            break;
                        case PRIVATE:
                            //因私
                            statistics[2]++;
                            break;
                        default:
                            //未知
                            statistics[3]++;
                            break;
                    }
                }
            }

            // The counts always describe the full list, whichever switch is checked. An empty or
            // null list shows zero for all four.
            switch1.setText(String.format("全部(%s)", statistics[0]));
            switch2.setText(String.format("因公(%s)", statistics[1]));
            switch3.setText(String.format("因私(%s)", statistics[2]));
            switch4.setText(String.format("未知(%s)", statistics[3]));

            // This reapplies the switch the user already has checked, so a reload keeps the
            // current filter.
            filterTrips(switchGroup.getCheckedRadioButtonId());
        } else {
            hideLoading();

            if (refresh_layout.isRefreshing()) {
                refresh_layout.setRefreshing(false);
            }
        }
    }

    private void loadTrips() {
        mPresenter.loadTripData(orgId, startDate, endDate);
    }

    /**
     * 更新行程列表
     * @param trips
     */
    private void updateList(List<TripGroup> trips) {
        tripAdapter.setData(trips);
        tripAdapter.notifyDataSetChanged();

        hideLoading();

        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }

        if (!ListUtils.isEmpty(trips)) {
            refresh_layout.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 选择相应的类型显示
     * @param group
     * @param checkedId
     */
    private void onSwitchChanged(RadioGroup group, int checkedId) {
        showLoading(getString(R.string.loading_text));
        filterTrips(checkedId);
    }

    /**
     * 过滤数据
     * @param checkedId
     */
    private void filterTrips(int checkedId) {
        // Every case except "all" builds a new list, and "all" shares the cached list itself. A
        // null or empty cache gives an empty result.
        List<TripData> filtered;

        switch (checkedId) {
            case R.id.switch_2:
                //因公
                filtered = new ArrayList<>();
                if (!ListUtils.isEmpty(trips)) {
                    for (TripData trip : trips) {
                        // Trips match on their raw type code compared with the enum's code.
                        if (trip.getType() == DrivingReason.PUBLIC.getType()) {
                            filtered.add(trip);
                        }
                    }
                }
                break;
            case R.id.switch_3:
                //因私
                filtered = new ArrayList<>();
                if (!ListUtils.isEmpty(trips)) {
                    for (TripData trip : trips) {
                        if (trip.getType() == DrivingReason.PRIVATE.getType()) {
                            filtered.add(trip);
                        }
                    }
                }
                break;
            case R.id.switch_4:
                //未知
                filtered = new ArrayList<>();
                if (!ListUtils.isEmpty(trips)) {
                    for (TripData trip : trips) {
                        if (trip.getType() == DrivingReason.UNKNOWN.getType()) {
                            filtered.add(trip);
                        }
                    }
                }
                break;
            case R.id.switch_1:
            default:
                //全部
                filtered = trips;
                break;
        }

        //分组
        if (!ListUtils.isEmpty(filtered)) {
            List<TripGroup> groups = new ArrayList<>();
            TripGroup group = null;
            Date groupDate = null;

            for (TripData trip : filtered) {
                // The start time is parsed with the full date-time pattern, and only its day is
                // compared. The group title is that day in YEAR_MONTH_DAY form.
                Date tripDate = DateUtils.parseDateWithFormat(trip.getStartTime(), DateTimeType.ALL.getPattern());
                if (groupDate == null || !DateUtils.isSameDayDates(tripDate, groupDate)) {
                    //日期不同相当于新的一组
                    if (group != null) {
                        groups.add(group);
                    }

                    group = new TripGroup();
                    group.setTitle(DateUtils.formatDate(tripDate, DateTimeType.YEAR_MONTH_DAY.getPattern()));

                    groupDate = tripDate;
                }

                //统计每组的时间和里程
                group.setMileage(group.getMileage() + trip.getMileage());
                group.setDuration(group.getDuration() + trip.getCostTime());
                group.getTrips().add(trip);
            }

            //最后一组处理
            if (group != null) {
                groups.add(group);
            }

            //更新数据
            updateList(groups);
        } else {
            // With no trips, null goes to updateList, which shows the empty view.
            updateList(null);
        }
    }

    /**
     * 时间范围选择
     * @param dialog 对话框
     * @param start 开始时间
     * @param end 结束时间
     */
    private void onDateRangePicked(DialogInterface dialog, Calendar start, Calendar end) {
        dialog.dismiss();

        Date dtStart = start.getTime();
        Date dtEnd = end.getTime();

        startDate = DateUtils.formatDate(dtStart, DateTimeType.YEAR_MONTH_DAY.getPattern());
        endDate = DateUtils.formatDate(dtEnd, DateTimeType.YEAR_MONTH_DAY.getPattern());

        tv_time.setText(String.format("%s 至 %s", startDate, endDate));

        showLoading(getString(R.string.loading_text));

        //加载数据
        mPresenter.loadTripData(orgId, startDate, endDate);
    }

    /**
     * 时间范围选择
     * @param dialog 对话框
     * @param start 开始时间
     * @param end 结束时间
     */
    private void onDateRangeForEmail(DialogInterface dialog, Calendar start, Calendar end) {
        dialog.dismiss();

        Date dtStart = start.getTime();
        Date dtEnd = end.getTime();

        String startDate = DateUtils.formatDate(dtStart, DateTimeType.YEAR_MONTH_DAY.getPattern());
        String endDate = DateUtils.formatDate(dtEnd, DateTimeType.YEAR_MONTH_DAY.getPattern());

        //确认弹窗
        showSendDialog(startDate, endDate);
    }

    /**
     * 显示发送前对话框
     */
    private void showSendDialog(String start, String end) {
        //对话框会被复用，发送时使用最近一次选择的时间
        emailStartDate = start;
        emailEndDate = end;
        if (dialog == null) {
            View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_report, null);
            dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                    .setTitle("发送行程数据报表")
                    .setView(content)
                    .setNegativeButton(R.string.text_cancel, (d, w) -> {
                        d.dismiss();
                    })
                    .setPositiveButton(R.string.text_sure, (d, w) -> {
                        sendEmailConfirmed(emailStartDate, emailEndDate, d, w);
                    }).create();
            //显示
            showDialog(dialog);

            // AlertDialog only creates its buttons once the dialog is shown, which is why this
            // runs after showDialog. The send button starts disabled.
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setEnabled(false);
            }
        } else {
            //显示
            showDialog(dialog);
        }

        //备注编辑
        EditText edit_remark = (EditText)dialog.findViewById(R.id.edit_remark);
        if (edit_remark != null) {
            edit_remark.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String text) {
                    // The latest remark text is kept in the field, and send is enabled only while
                    // that text is not empty.
                    remark = text;
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(remark));
                }
            });

            // Prefilling the remark with the activity's organization name fires the watcher above.
            // That enables send whenever the name is not empty.
            if (mActivity instanceof OrganizationView) {
                edit_remark.setText(((OrganizationView)mActivity).getOrgName());
            }
        }
    }

    /**
     * 确认发送邮件
     * @param start 开始
     * @param end 结束
     * @param dialog 对话框
     * @param which 按钮id
     */
    private void sendEmailConfirmed(String start, String end, DialogInterface dialog, int which) {
        dialog.dismiss();
        //发送邮件
        mPresenter.sendEmail(orgId, remark, 3, start, end);
    }
}
