/*
 * Shows vehicle reports for an organization, with online and offline counts, a switch filter, a
 * keyword search, an organization picker and an email report dialog. Loads are started by posting
 * messages to mHandler, and callback runs them. Message 4096 shows the loading indicator first and
 * 4097 does not. The search box reposts 4096 with a 500 ms delay, so a burst of typing gives one
 * load. The presenter answers through showVehicleReports and showOrganizations. filterVehicles
 * then picks the rows for the checked switch and resets the loading, refresh and empty views.
 */
package com.syrevan.snail.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.PopupSingle;
import com.syrevan.snail.bean.VehicleState;
import com.syrevan.snail.contract.IVehicleReportPresenter;
import com.syrevan.snail.contract.OrganizationView;
import com.syrevan.snail.contract.VehicleReportView;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.vehicle.DetailsActivity;
import com.syrevan.snail.widget.EmptyView;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆报表fragment
 */

public class ReportVehicleFragment extends BaseFragment<IVehicleReportPresenter> implements VehicleReportView, ICallback<Message> {

    /** 选项切换布局 */
    @BindView(R.id.switch_group) RadioGroup switchGroup;

    /** 选项1 */
    @BindView(R.id.switch_1) RadioButton switch1;
    /** 选项2 */
    @BindView(R.id.switch_2) RadioButton switch2;
    /** 选项3 */
    @BindView(R.id.switch_3) RadioButton switch3;

    /** 搜索 */
    @BindView(R.id.edit_search) EditText edit_search;

    /** SwipeToLoadLayout */
    @BindView(R.id.refresh_layout) SwipeToLoadLayout refresh_layout;

    /** RecyclerView */
    @BindView(R.id.list_view) RecyclerView list_view;
    /** 空数据 */
    @BindView(R.id.empty) EmptyView empty;

    /** 机构id */
    private int orgId;
    /** 被选中的机构id */
    private int selectedOrgId;

    /** 车辆 */
    private List<VehicleReport> vehicles;
    /** 车辆适配器 */
    private VehicleAdapter vehicleAdapter;
    /** 机构列表 */
    private OrganizationAdapter orgAdapter = new OrganizationAdapter();
    /** 机构弹框 */
    private PopupSingle<Organization> orgPopup = null;

    /** 对话框 */
    private AlertDialog dialog;
    /** 备注 */
    private String remark;
    /** 搜索关键字 */
    private String searchKeyword = "";

    /**
     * Tapping the empty view reloads with the loading indicator, for the selected org and the
     * current keyword.
     */
    @OnClick(R.id.empty)
    public void onClick() {
        mHandler.sendEmptyMessage(4096);
    }

    /**
     * 机构列表点击
     * @param dialog 弹窗
     * @param adapter OrganizationAdapter
     * @param holder BaseViewHolder
     */
    private void onOrgSelected(PopupWindow dialog, BaseAdapter adapter, BaseViewHolder holder, View views) {
        //消失
        dialog.dismiss();

        //选中机构
        int position = holder.getAdapterPosition();
        // Picking the org that is already selected does nothing. Otherwise the popup row is marked
        // and the activity header is updated before the vehicles reload.
        Organization org = orgAdapter.getItem(position);
        if (org != null && org.getId() != selectedOrgId) {
            //item选中
            orgAdapter.select(position);

            //设置被选中的机构id
            selectedOrgId = org.getId();

            //显示机构名称
            BaseActivity activity = mActivity;
            if (activity instanceof OrganizationView) {
                ((OrganizationView)activity).showOrganization(org);
            }

            mHandler.sendEmptyMessage(4096);
        }
    }

    /**
     * Opens the details screen for the tapped vehicle, passing only its device id.
     */
    private void onVehicleClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        VehicleReport data = vehicleAdapter.getItem(position);

        Intent intent = new Intent(holder.getContext(), DetailsActivity.class);
        intent.putExtra("deviceId", data.getDeviceId());

        IntentUtils.startActivitySafely(holder.getContext(), intent);
    }

    /**
     * 选择相应的类型显示
     * @param group
     * @param checkedId
     */
    private void onSwitchChanged(RadioGroup group, int checkedId) {
        showLoading(getString(R.string.loading_text));
        filterVehicles(checkedId);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        mHandler.sendEmptyMessage(4097);
        if (orgAdapter.getItemCount() <= 0) {
            //机构列表
            mPresenter.getOrganizationList(orgId);
        }
    }

    /**
     * The email covers the selected org, not the user's own org. It passes code 2 with empty start
     * and end strings, and the result comes back through showError.
     */
    private void sendVehicleEmail(DialogInterface dialog, int which) {
        dialog.dismiss();
        //发送邮件
        mPresenter.sendEmail(selectedOrgId, remark, 2, "", "");
    }

    @Override
    protected ReportVehicleFragment thisFragment() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_report_vehicle;
    }

    @Override
    public IVehicleReportPresenter createPresenter() {
        // The fragment registers itself with mHandler here, before init posts any message.
        mHandler.register(thisFragment());
        return new VehicleReportPresenter();
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPresenter.create(thisFragment());

        //机构Id
        orgId = AccountManager.getInstance().getCurrentUser().orgId;
        // The selection starts at the current user's organization until a popup pick changes it.
        selectedOrgId = orgId;

        //初始化列表
        vehicleAdapter = new VehicleAdapter();
        vehicleAdapter.setOnItemClickListener((adapter, holder, view) -> onVehicleClick(adapter, holder, view));
        list_view.setAdapter(vehicleAdapter);

        // The switch is checked before its listener is attached, so this first check does not run
        // a filter.
        switchGroup.check(R.id.switch_1);
        switchGroup.setOnCheckedChangeListener((group, checkedId) -> ReportVehicleFragment.this.onSwitchChanged(group, checkedId));

        //车辆搜索
        edit_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                // Each keystroke cancels a pending 4096 and posts a new one 500 ms later. Typing
                // "a" then "b" within that window gives one load for "ab".
                searchKeyword = s;
                //延时加载
                mHandler.removeMessages(4096);
                mHandler.sendEmptyMessageDelayed(4096, 500);
            }
        });

        refresh_layout.setOnRefreshListener(() -> onRefresh());

        // The first vehicle load and the organization list are requested together at startup.
        mHandler.sendEmptyMessage(4096);
        //机构列表
        mPresenter.getOrganizationList(orgId);
    }

    @Override
    public void callback(Message args) {
        // Only message 4096 shows the loading indicator. Any other message, such as the 4097 from
        // refresh, reloads quietly.
        if (args.what == 4096) {
            showLoading(getString(R.string.loading_text));
        }
        //加载车辆列表
        if (selectedOrgId > 0) {
            mPresenter.getVehicleList(selectedOrgId, searchKeyword);
        } else {
            // With no positive org id, this shows an empty success result. All counts read zero
            // and the empty view appears.
            showVehicleReports(null, null);
        }
    }

    @Override
    public void setupViews(View rootView, View anchorView) {
        // The popup can open only after the organization list has loaded. It is built once, as
        // wide as the root view, and then reused.
        if (orgAdapter.getItemCount() > 0) {
            if (orgPopup == null) {
                orgPopup = new PopupSingle<>(rootView.getContext(), rootView.getWidth(), orgAdapter,
                        (dialog, adapter, holder, view) -> onOrgSelected(dialog, adapter, holder, view));
            }
            // The arrow turns 180 degrees while the popup is open and resets when the popup
            // closes.
            anchorView.setRotation(180f);

            orgPopup.setOnDismissListener(() -> anchorView.setRotation(0f));
            orgPopup.showAsDropDown(rootView, 0, 0);
        }

    }

    @Override
    public void showOrganizations(Throwable throwable, Map<Integer, List<Organization>> tree, Organization current) {
        //获取机构列表
        if (throwable == null) {
            // The tree is applied with the current selection marked. The adapter is refreshed at
            // once only if the popup is open. Errors are ignored, so the list stays empty and
            // refresh tries again.
            orgAdapter.setTree(tree, selectedOrgId);
            if (orgPopup != null && orgPopup.isShowing()) {
                orgAdapter.notifyDataSetChanged();
            }

            if (current != null) {
                BaseActivity activity = mActivity;
                if (activity instanceof OrganizationView) {
                    ((OrganizationView) activity).showOrganization(current);
                }
            }
        }
    }

    @Override
    public void showVehicleReports(Throwable throwable, List<VehicleReport> list) {
        //获取车辆列表
        if (throwable == null) {
            vehicles = list;
            // The slots are [all, online, offline]. Any state other than OFFLINE counts as online.
            // For example, 4 vehicles with 1 offline give All(4), online(3) and offline(1).
            int[] statistics = new int[3];

            if (!ListUtils.isEmpty(list)) {
                statistics[0] = list.size();

                for (VehicleReport report : list) {
                    VehicleState state = VehicleState.valueOf(report.getDeviceState());
                    switch (state) {
                        case OFFLINE:
                            statistics[2]++;
                            break;
                        default:
                            statistics[1]++;
                            break;
                    }
                }
            }

            switch1.setText(String.format("全部(%s)", statistics[0]));
            switch2.setText(String.format("在线(%s)", statistics[1]));
            switch3.setText(String.format("离线(%s)", statistics[2]));

            // The switch already checked is reapplied, so a reload or search keeps the current
            // filter.
            filterVehicles(switchGroup.getCheckedRadioButtonId());
        } else {
            hideLoading();
            if (refresh_layout.isRefreshing()) {
                refresh_layout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (mActivity != null) {
            // A null throwable shows the success text, and anything else shows the failure text.
            // The activity is then also told through showOrgError with the current remark.
            showToast(throwable == null ? "发送成功" : "发送失败");
            if (mActivity instanceof OrganizationView) {
                ((OrganizationView)mActivity).showOrgError(remark);
            }
        }
    }

    @Override
    public void showTripData(Throwable throwable, List<TripData> list, String start, String end) {

    }

    /**
     * This opens the email dialog instead of closing a loading indicator. The dialog is built
     * once, with send disabled until a remark is typed, and is reused on later calls.
     */
    @Override
    public void dismissLoading() {
        //导出
        if (dialog == null) {
            View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_report, null);
            dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                    .setTitle("发送车辆数据报表")
                    .setView(content)
                    .setNegativeButton(R.string.text_cancel, (d, w) -> {
                        d.dismiss();
                    })
                    .setPositiveButton(R.string.text_sure, (d, w) -> {
                        sendVehicleEmail(d, w);
                    }).create();
            //显示
            showDialog(dialog);

            // The buttons exist only after the dialog is shown, so this check follows showDialog.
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
                    remark = text;
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(remark));
                }
            });

            // Setting the remark to the organization name fires the watcher, which enables send
            // when the name is not empty.
            if (mActivity instanceof OrganizationView) {
                edit_remark.setText(((OrganizationView)mActivity).getOrgName());
            }
        }
    }

    /**
     * 过滤数据
     * @param checkedId
     */
    private void filterVehicles(int checkedId) {
        List<VehicleReport> filtered;

        // "Online" keeps every vehicle whose state is not OFFLINE, matching the count above. "All"
        // passes the cached list itself, which may be null.
        switch (checkedId) {
            case R.id.switch_2:
                //在线
                filtered = new ArrayList<>();
                if (!ListUtils.isEmpty(vehicles)) {
                    for (VehicleReport vehicle : vehicles) {
                        if (vehicle.getDeviceState() != VehicleState.OFFLINE.getState()) {
                            filtered.add(vehicle);
                        }
                    }
                }
                break;
            case R.id.switch_3:
                //离线
                filtered = new ArrayList<>();
                if (!ListUtils.isEmpty(vehicles)) {
                    for (VehicleReport vehicle : vehicles) {
                        if (vehicle.getDeviceState() == VehicleState.OFFLINE.getState()) {
                            filtered.add(vehicle);
                        }
                    }
                }
                break;
            case R.id.switch_1:
            default:
                //全部
                filtered = vehicles;
                break;
        }

        //更新数据
        vehicleAdapter.setData(filtered);
        vehicleAdapter.notifyDataSetChanged();

        // This is where every load, switch change or search ends. It hides the loading indicator,
        // stops any refresh, and shows either the list or the empty view.
        hideLoading();

        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }

        if (!ListUtils.isEmpty(filtered)) {
            refresh_layout.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.INVISIBLE);
        }
    }
}
