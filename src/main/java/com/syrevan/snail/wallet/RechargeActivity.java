/*
 * Recharges a balance by Alipay. The presenter loads the recharge options for priceType, the user
 * picks one and pays, and the presenter returns an order string. A PayRunnable on the thread pool
 * then pays it and posts the outcome to mHandler, which reaches callback. Only a message whose
 * what is 4097 is handled: success and pending outcomes close the screen with RESULT_OK, while a
 * cancel or failure keeps it open for another try.
 */
package com.syrevan.snail.wallet;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.bean.PriceType;
import com.syrevan.snail.contract.IRechargePresenter;
import com.syrevan.snail.contract.RechargeView;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.pay.alipay.AlipayResult;
import com.syrevan.snail.pay.alipay.PayRunnable;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.Collections;
import java.util.List;

/**
 * 充值：extra "type" 为 PriceType 类型（人点/钻石），"surplus" 为当前余额；支付完成后以 RESULT_OK 返回。
 */
public class RechargeActivity extends BaseActivity<IRechargePresenter> implements RechargeView, ICallback<Message> {

    private RechargeTypeAdapter adapter;
    private PriceType priceType;

    @Override
    public IRechargePresenter createPresenter() {
        // The Alipay result comes back through mHandler into callback.
        mHandler.register(thisActivity());
        return new RechargePresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // A missing "type" extra falls back to MAN_POINT, and a missing surplus defaults to 0.
        priceType = PriceType.valueOf(getIntent().getIntExtra("type", PriceType.MAN_POINT.getType()));
        long surplus = getIntent().getLongExtra("surplus", 0L);
        tvTitle.setText(getString(R.string.recharge_title, priceType.getName(thisActivity())));
        TextView tv_surplus = findViewById(R.id.tv_surplus);
        // Diamonds use their own surplus string; every other type takes the point wording.
        tv_surplus.setText(getString(priceType == PriceType.DIAMOND ? R.string.bus_wallet_diamond_surplus
                : R.string.wallet_point_surplus, String.valueOf(surplus)));

        adapter = new RechargeTypeAdapter(priceType);
        adapter.setOnItemClickListener(this::onTypeClick);
        RecyclerView list_view = findViewById(R.id.list_view);
        list_view.setAdapter(adapter);
        findViewById(R.id.btn_positive).setOnClickListener(this::onPayClick);

        mPresenter.getRechargeType(priceType.getType());
    }

    private void onTypeClick(BaseAdapter baseAdapter, BaseViewHolder holder, View view) {
        adapter.select(holder.getAdapterPosition());
    }

    private void onPayClick(View view) {
        RechargeType selected = null;
        // The whole list is scanned and the last selected row wins. When no row is selected, the
        // user gets a prompt and nothing is sent.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.isSelect(i)) {
                selected = adapter.getItem(i);
            }
        }
        if (selected == null) {
            showToast("请选择充值类型");
            return;
        }
        // Only the option's number is sent; the order string comes back in showOrderInfo.
        mPresenter.addAliPayOrder(selected.getNumber());
    }

    @Override
    public void showRechargeTypes(List<RechargeType> rechargeTypes) {
        if (rechargeTypes != null) {
            // Sorted in place by RechargeType's own ordering; a null list is passed on to the
            // adapter as null.
            Collections.sort(rechargeTypes);
        }
        // The selection is cleared before the new rows arrive, so an old index cannot select a
        // different option.
        adapter.select(-1);
        adapter.setData(rechargeTypes);
        adapter.notifyDataSetChanged();
    }

    /**
     * The order string is paid off the main thread; the result arrives in callback as what 4097.
     * A null order is the failure.
     */
    @Override
    public void showOrderInfo(String orderInfo) {
        if (!StringUtils.isBlank(orderInfo)) {
            showLoading("正在支付...");
            // The code 4097 ties the posted result to the check in callback. The loading dialog
            // stays up until that message arrives.
            PayRunnable runnable = new PayRunnable(thisActivity(), mHandler, 4097, orderInfo);
            ThreadPoolManager.getInstance().execute(runnable);
        } else {
            showToast("订单提交失败");
        }
    }

    @Override
    public void callback(Message msg) {
        if (msg.what == 4097) {
            hideLoading();
            // Expects msg.obj to be the AlipayResult whenever what is 4097.
            AlipayResult result = (AlipayResult) msg.obj;
            String resultStatus = result.getResultStatus();
            // 9000 is paid; 8000 and 6004 leave the outcome to the server, so the caller reloads
            // its balance either way; 6001 is a cancel; anything else failed.
            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("支付成功");
                setResult(RESULT_OK);
                thisActivity().finish();
            } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                showToast("无法获取支付结果，请稍后查看...");
                setResult(RESULT_OK);
                thisActivity().finish();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                showToast("支付取消");
            } else {
                showToast("支付失败");
            }
        }
    }

    @Override
    protected RechargeActivity thisActivity() {
        return this;
    }
}
