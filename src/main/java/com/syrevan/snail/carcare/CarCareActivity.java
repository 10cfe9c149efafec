/*
 * Manages the people who care for one vehicle: it lists them, deletes one after confirmation, and
 * sends an invitation SMS to a typed mobile number. All work goes through CareCarPresenter, which
 * calls back into the CareView methods here; each request first shows a loading indicator that the
 * matching callback hides. Pull-to-refresh, load-more and a successful delete all reload the full
 * list for the same carId. On leaving, the size of the last loaded list is returned to the caller
 * as the "count" extra.
 */
package com.syrevan.snail.carcare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.contract.CareCarPresenter;
import com.syrevan.snail.contract.CareView;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.List;
import java.util.regex.Pattern;

public class CarCareActivity extends BaseActivity<CareCarPresenter> implements CareView {


    @BindView(R.id.edit_mobile)
    EditText edit_mobile;

    @BindView(R.id.refresh_layout)
    SwipeToLoadLayout refresh_layout;

    @BindView(R.id.swipeTarget)
    NestedScrollView swipeTarget;

    @BindView(R.id.list_view)
    RecyclerView list_view;

    /**
     * Read from the "carId" extra with a default of 0, and used for every query and invitation.
     */
    private int carId;

    private CarCareAdapter adapter;

    /**
     * Holds the latest text of the mobile field; it stays null until the user first types.
     */
    private String mobile;

    /**
     * The last list received from a successful query; it is only used for the count returned on
     * back.
     */
    private List<CarCareResponse> carCareList;

    @Override
    protected int layoutId() {
        return 2131492901;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is given this activity before any request is sent further down in this
        // method.
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        carId = getIntent().getIntExtra("carId", 0);

        adapter = new CarCareAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        list_view.setAdapter(adapter);
        // Refresh and load-more both repeat the same full query, and no paging position is kept.
        refresh_layout.setOnRefreshListener(this::reloadCarCareUsers);
        refresh_layout.setOnLoadMoreListener(this::loadMoreCarCareUsers);
        edit_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                mobile = text;
            }
        });
        // The list gives up focus and nested scrolling while the scroll view requests focus. This
        // leaves scrolling to the NestedScrollView and keeps initial focus off the list.
        list_view.setFocusable(false);
        list_view.setNestedScrollingEnabled(false);
        swipeTarget.setFocusable(true);
        swipeTarget.setFocusableInTouchMode(true);
        swipeTarget.requestFocus();
        showLoading(getString(2131821169));
        mPresenter.getCarCareUserByCarId(carId);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        // The adapter puts a header at position 0, so adapter position 1 is record 0. this.adapter
        // is needed because the parameter shadows the field.
        CarCareResponse item = this.adapter.getItem(holder.getAdapterPosition() - 1);
        if (item != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                    .setMessage("确认删除？")
                    .setNegativeButton(2131821341, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(2131822582, (d, w) -> deleteCareUser(item, d, w))
                    .create());
        }
    }

    /**
     * 重新加载关爱车辆用户
     */
    private void reloadCarCareUsers() {
        mPresenter.getCarCareUserByCarId(carId);
    }

    /**
     * 继续加载更多关爱车辆用户
     */
    private void loadMoreCarCareUsers() {
        mPresenter.getCarCareUserByCarId(carId);
    }

    /**
     * 删除关爱人
     */
    private void deleteCareUser(CarCareResponse item, DialogInterface dialog, int which) {
        showLoading("正在删除...");
        // Uses the item's own car id and mobile rather than the activity's carId.
        mPresenter.deleteCareCarUser(item.getCarId(), item.getMobile());
    }

    /**
     * 关闭对话框并返回
     */
    private void closeAndReturn(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This runs the onBackPressed override below, so the count result is set before the
        // activity finishes.
        thisActivity().onBackPressed();
    }

    @Override
    public void showDeleteError(Throwable error) {
        hideLoading();
        if (error == null) {
            showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                    .setTitle("短信发送成功！")
                    .setMessage("注意：如果关爱人没有收到关爱邀请短信，请确认其手机防垃圾短信软件是否拦截了该短信！")
                    .setPositiveButton("关闭并返回", (dialog, which) -> closeAndReturn(dialog, which)).create());
        }
    }

    @Override
    public void showSmsError(Throwable error) {
        hideLoading();
        if (error == null) {
            showToast("删除成功");
            mPresenter.getCarCareUserByCarId(carId);
        }
    }

    @Override
    public void showCareCars(Throwable error, List<CarCareResponse> data) {
        // On error the previous list and adapter contents stay as they were. In every case the
        // loading indicator and both swipe indicators are cleared.
        if (error == null) {
            carCareList = data;
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        hideLoading();
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        if (refresh_layout.isLoadingMore()) {
            refresh_layout.setLoadingMore(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Always sets RESULT_OK with the size of the last loaded list, or 0 if nothing loaded,
        // then finishes without calling the superclass.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("count", carCareList != null ? carCareList.size() : 0);
        setResult(RESULT_OK, resultIntent);
        thisActivity().finish();
    }

    @Override
    protected CarCareActivity thisActivity() {
        return this;
    }

    @OnClick(R.id.btnCareInvite)
    public void onClick() {
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }
        // Accepts exactly eleven digits beginning with 1. Ten digits, or eleven digits with a
        // leading 2, fail and show the error toast.
        if (Pattern.matches("^1\\d{10}$", mobile)) {
            showLoading("正在发送关爱请求...");
            mPresenter.sendCareSMS(carId, mobile);
        } else {
            showToast("请输入正确手机号");
            return;
        }
    }

    @Override
    public CareCarPresenter createPresenter() {
        return new CarCarePresenter();
    }
}
