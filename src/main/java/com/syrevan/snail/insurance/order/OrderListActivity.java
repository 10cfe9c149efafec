/*
 * Lists insurance orders for one product category, filtered by a status that the tab bar selects,
 * and routes row clicks to edit, delete, waiting or detail screens. The category comes from the
 * launching intent's "insuranceId" and picks the title, tabs, tab-to-status mapping and click
 * handler. Every reload goes through handler message 4097, which callback() turns into a presenter
 * load using the current insuranceId and orderStatus. Results come back through onOrdersLoaded and
 * onDeleteResult. A successful delete, a pull-to-refresh, a tab change or an OK result from an
 * edit screen each trigger a fresh load.
 */
package com.syrevan.snail.insurance.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.insurance.compulsorytraffic.WaitingActivity;
import com.syrevan.snail.insurance.safeguard.EditActivity;
import com.syrevan.snail.insurance.third.InsuranceApplyActivity;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.EmptyView;

import java.util.List;

public class OrderListActivity extends BaseActivity<InsuranceOrderPresenter>
        implements InsuranceOrderView, ICallback<Message> {

    /**
     * Views bound by OrderListActivity_ViewBinding; they are null after unbind.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    SwipeToLoadLayout refresh_layout;
    @BindView(R.id.list)
    RecyclerView mListView;
    @BindView(R.id.empty)
    EmptyView empty;

    /**
     * Category from the launching intent; it defaults to 0 when absent, which falls into the
     * third-party branch of init. It is also handed to the adapter and to the details screen.
     */
    private int insuranceId;
    /**
     * Status filter sent with every load. init sets the starting value per category (-1 for "all"
     * in categories 2–4, 0 in the default one), and each tab listener overwrites it before posting
     * a reload.
     */
    private int orderStatus = 0;
    /**
     * Created in init with insuranceId; the click handlers read rows from it by adapter position.
     */
    private InsuranceOrderAdapter adapter;

    /**
     * Receives messages posted to mHandler, which is registered with this activity in
     * createPresenter; only 4097 is handled, and other codes are ignored.
     */
    @Override
    public void callback(Message message) {
        switch (message.what) {
            // 重新加载订单列表
            case 4097:
                mPresenter.loadOrders(insuranceId, orderStatus);
                break;
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }
    /**
     * Pull-to-refresh reload; no loading dialog is shown, and onOrdersLoaded stops the swipe
     * indicator.
     */
    private void onRefresh() {
        mHandler.sendEmptyMessage(4097);
    }

    /**
     * Acts only on unpaid-state rows (status1 == 1); clicks on rows in any other state, or when no
     * item is found at the position, do nothing.
     */
    private void onSafeguardItemClick(BaseAdapter apt, BaseViewHolder viewHolder, View v) {
        InsuranceOrder order = adapter.getItem(viewHolder.getAdapterPosition());
        if (order != null && order.status1 == 1) {
            // A click on the ivPay view deletes the order; the loading dialog stays up through the
            // delete and the follow-up reload until onOrdersLoaded hides it.
            if (v.getId() == R.id.ivPay) {
                showLoading("正在提交...");
                mPresenter.deleteOrder(order.orderId);
            }
            else {
                // 编辑
                Intent intent = new Intent(thisActivity(), EditActivity.class);
                intent.putExtra("info", order);
                // Request code 222 is matched in onActivityResult to reload after a successful
                // edit.
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, 222);
            }
        }
    }

    /**
     * Same flow as the safeguard handler, but edits open the accident-insurance edit screen.
     */
    private void onAccidentItemClick(BaseAdapter apt, BaseViewHolder viewHolder, View v) {
        InsuranceOrder order = adapter.getItem(viewHolder.getAdapterPosition());
        if (order != null && order.status1 == 1) {
            if (v.getId() == R.id.ivPay) {
                showLoading("正在提交...");
                mPresenter.deleteOrder(order.orderId);
            }
            else {
                // 编辑
                Intent intent = new Intent(thisActivity(), com.syrevan.snail.insurance.accident.EditActivity.class);
                intent.putExtra("info", order);
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, 222);
            }
        }
    }

    /**
     * Branches on status2 rather than status1. Example: status2 0 or 4 opens the waiting screen
     * with outTime, 1 allows delete or edit, 2 opens details, and any other value is ignored.
     */
    private void onCompulsoryItemClick(BaseAdapter apt, BaseViewHolder viewHolder, View v) {
        InsuranceOrder order = adapter.getItem(viewHolder.getAdapterPosition());
        if (order != null) {
            Intent intent;
            switch (order.status2) {
                case 0:
                case 4:
                    intent = new Intent(thisActivity(), WaitingActivity.class);
                    intent.putExtra("outTime", order.outTime);
                    IntentUtils.startActivitySafely(thisActivity(), intent);
                    break;
                case 1:
                    if (v.getId() == R.id.ivPay) {
                        showLoading("正在提交...");
                        mPresenter.deleteOrder(order.orderId);
                    }
                    else {
                        // 编辑
                        intent = new Intent(thisActivity(), com.syrevan.snail.insurance.compulsorytraffic.EditActivity.class);
                        intent.putExtra("info", order);
                        IntentUtils.startActivityForResultSafely(thisActivity(), intent, 222);
                    }
                    break;
                case 2:
                    // 已出单
                    // 详情
                    intent = new Intent(thisActivity(), DetailsActivity.class);
                    intent.putExtra("insuranceId", insuranceId);
                    intent.putExtra("info", order);
                    IntentUtils.startActivitySafely(thisActivity(), intent);
                    break;
            }
        }
    }

    /**
     * Branches on status1: 1 allows delete or edit (apply screen at step 2), 2 reopens the apply
     * screen at step 3 with outTime, 3 opens details; other values do nothing.
     */
    private void onThreePartyItemClick(BaseAdapter apt, BaseViewHolder viewHolder, View v) {
        InsuranceOrder order = adapter.getItem(viewHolder.getAdapterPosition());
        if (order != null) {
            Intent intent;
            switch (order.status1) {
                case 1:
                    if (v.getId() == R.id.ivPay) {
                        showLoading("正在提交...");
                        mPresenter.deleteOrder(order.orderId);
                    }
                    else {
                        // 编辑
                        intent = new Intent(thisActivity(), InsuranceApplyActivity.class);
                        intent.putExtra("step", 2);
                        intent.putExtra("info", order);
                        // Started for result so a successful edit triggers a reload through
                        // request code 222.
                        IntentUtils.startActivityForResultSafely(thisActivity(), intent, 222);
                    }
                    break;
                case 2:
                    // 已支付
                    // 购买详情
                    intent = new Intent(thisActivity(), InsuranceApplyActivity.class);
                    intent.putExtra("step", 3);
                    intent.putExtra("outTime", order.outTime);
                    IntentUtils.startActivitySafely(thisActivity(), intent);
                    break;
                case 3:
                    // 已出单
                    // 详情
                    intent = new Intent(thisActivity(), DetailsActivity.class);
                    intent.putExtra("insuranceId", insuranceId);
                    intent.putExtra("info", order);
                    IntentUtils.startActivitySafely(thisActivity(), intent);
                    break;
            }
        }
    }

    /**
     * On success the list is reloaded without hiding the loading dialog, so the reload's
     * onOrdersLoaded hides it. On failure only the dialog is hidden here; the presenter has
     * already toasted the error when its base handler did not.
     */
    @Override
    public void onDeleteResult(Throwable throwable, Object result) {
        if (throwable == null) {
            showToast("删除成功");
            mHandler.sendEmptyMessage(4097);
        }
        else {
            hideLoading();
        }
    }

    /**
     * Hides the dialog and stops the swipe indicator whether or not the load failed, so neither
     * can stay stuck. On failure the current rows are left unchanged.
     */
    @Override
    public void onOrdersLoaded(Throwable throwable, List<InsuranceOrder> data) {
        hideLoading();
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        if (throwable == null) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            // An empty result hides the list (INVISIBLE) and shows the empty view instead; a
            // non-empty result reverses this.
            if (!ListUtils.isEmpty(data)) {
                refresh_layout.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
            else {
                empty.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected OrderListActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is created first because every later step, including the initial load,
        // calls into it.
        mPresenter.create(thisActivity());

        toolbar.setNavigationOnClickListener(this::onBackClicked);

        insuranceId = getIntent().getIntExtra("insuranceId", 0);
        // The adapter is built before the switch so each branch can attach its own click handler
        // to it.
        adapter = new InsuranceOrderAdapter(insuranceId);
        // Each branch sets the title, initial status, click handler, tabs and the
        // tab-position-to-status mapping; categories 4 and 3 share identical tabs and mapping.
        switch(insuranceId) {
            case 4: // 保障卡
                orderStatus = -1;
                tvTitle.setText("保障卡订单");
                adapter.setOnItemClickListener(this::onSafeguardItemClick);
                // Passing true selects "全部" (all) while no listener is attached yet, so it
                // triggers no load; the first load happens at the end of init.
                tabLayout.addTab(tabLayout.newTab().setText("全部"), true);
                tabLayout.addTab(tabLayout.newTab().setText("未支付"));
                tabLayout.addTab(tabLayout.newTab().setText("已支付"));
                tabLayout.addTab(tabLayout.newTab().setText("待出单"));
                tabLayout.addTab(tabLayout.newTab().setText("已出单"));
                tabLayout.addTab(tabLayout.newTab().setText("出单失败"));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab positions are not status codes. Example: tab 2 "已支付" (paid) sends
                        // status 3, and tab 4 "已出单" (issued) sends status 2; position 0 falls to
                        // -1.
                        switch (tab.getPosition()) {
                            case 1:
                                orderStatus = 1;
                                break;
                            case 2:
                                orderStatus = 3;
                                break;
                            case 3:
                                orderStatus = 5;
                                break;
                            case 4:
                                orderStatus = 2;
                                break;
                            case 5:
                                orderStatus = 6;
                                break;
                            default:
                                orderStatus = -1;
                                break;
                        }
                        showLoading(getString(R.string.loading_now));
                        mHandler.sendEmptyMessage(4097);
                    }

                    // Unselect and reselect do nothing, so tapping the current tab again does not
                    // reload.
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                break;
            // Accident orders use the same six tabs and the same position-to-status mapping as the
            // safeguard branch above.
            case 3: // 意外险
                orderStatus = -1;
                tvTitle.setText("意外险订单");
                adapter.setOnItemClickListener(this::onAccidentItemClick);
                tabLayout.addTab(tabLayout.newTab().setText("全部"), true);
                tabLayout.addTab(tabLayout.newTab().setText("未支付"));
                tabLayout.addTab(tabLayout.newTab().setText("已支付"));
                tabLayout.addTab(tabLayout.newTab().setText("待出单"));
                tabLayout.addTab(tabLayout.newTab().setText("已出单"));
                tabLayout.addTab(tabLayout.newTab().setText("出单失败"));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        switch (tab.getPosition()) {
                            case 1:
                                orderStatus = 1;
                                break;
                            case 2:
                                orderStatus = 3;
                                break;
                            case 3:
                                orderStatus = 5;
                                break;
                            case 4:
                                orderStatus = 2;
                                break;
                            case 5:
                                orderStatus = 6;
                                break;
                            default:
                                orderStatus = -1;
                                break;
                        }
                        showLoading(getString(R.string.loading_now));
                        mHandler.sendEmptyMessage(4097);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                break;
            // In the compulsory-insurance mapping, tab 1 "办理中" (in progress) sends status 0, so
            // here "all" must be -1 rather than 0.
            case 2: // 交强险
                orderStatus = -1;
                tvTitle.setText("交强险订单");
                adapter.setOnItemClickListener(this::onCompulsoryItemClick);
                tabLayout.addTab(tabLayout.newTab().setText("全部"), true);
                tabLayout.addTab(tabLayout.newTab().setText("办理中"));
                tabLayout.addTab(tabLayout.newTab().setText("未支付"));
                tabLayout.addTab(tabLayout.newTab().setText("已支付"));
                tabLayout.addTab(tabLayout.newTab().setText("已出单"));
                tabLayout.addTab(tabLayout.newTab().setText("已驳回"));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Example: tab 3 "已支付" (paid) sends 4, and tab 5 "已驳回" (rejected) sends 3.
                        switch (tab.getPosition()) {
                            case 1:
                                orderStatus = 0;
                                break;
                            case 2:
                                orderStatus = 1;
                                break;
                            case 3:
                                orderStatus = 4;
                                break;
                            case 4:
                                orderStatus = 2;
                                break;
                            case 5:
                                orderStatus = 3;
                                break;
                            default:
                                orderStatus = -1;
                                break;
                        }
                        showLoading(getString(R.string.loading_now));
                        mHandler.sendEmptyMessage(4097);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                break;
            // Default branch, also reached when insuranceId is 0 or unknown. Here status codes
            // equal tab positions and 0 means all, so orderStatus starts at 0.
            default:
                orderStatus = 0;
                tvTitle.setText("三者险订单");
                adapter.setOnItemClickListener(this::onThreePartyItemClick);

                tabLayout.addTab(tabLayout.newTab().setText("全部"), true);
                tabLayout.addTab(tabLayout.newTab().setText("未支付"));
                tabLayout.addTab(tabLayout.newTab().setText("已支付"));
                tabLayout.addTab(tabLayout.newTab().setText("已出单"));
                tabLayout.addTab(tabLayout.newTab().setText("已驳回"));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        switch (tab.getPosition()) {
                            case 1:
                                orderStatus = 1;
                                break;
                            case 2:
                                orderStatus = 2;
                                break;
                            case 3:
                                orderStatus = 3;
                                break;
                            case 4:
                                orderStatus = 4;
                                break;
                            default:
                                orderStatus = 0;
                                break;
                        }
                        showLoading(getString(R.string.loading_now));
                        mHandler.sendEmptyMessage(4097);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                break;
        }

        refresh_layout.setOnRefreshListener(this::onRefresh);
        mListView.setAdapter(adapter);

        // Initial load, posted only after the adapter, listeners and refresh handler are wired.
        showLoading(getString(R.string.loading_now));
        mHandler.sendEmptyMessage(4097);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_insurance_orders;
    }

    @Override
    public InsuranceOrderPresenter createPresenter() {
        // Registers this activity as mHandler's callback, so posted 4097 messages reach
        // callback().
        mHandler.register(thisActivity());
        return new OrderListPresenterImpl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a screen started with request code 222 reloads; a cancelled
        // return leaves the list as is.
        if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                showLoading(getString(R.string.loading_now));
                mHandler.sendEmptyMessage(4097);
            }
        }
    }
}
