/*
 * Shows the user's wallet: member name, level, diamond balance, expiry date, bound terminals with
 * their daily and 30-day point total, and a history list that switches between statements and
 * recharge records. Data is requested from the presenter in init and arrives through the
 * BusInfoView callbacks, which fill the views and the shared history adapter. Recharge and
 * invoicing are gated: free users get a toast, and a member type that is not an account gets a
 * dialog whose confirm button closes the screen. A successful recharge result triggers a refresh
 * of member info and the currently selected tab.
 */
package com.syrevan.snail.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.BusMemberType;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.PriceType;
import com.syrevan.snail.contract.BusInfoPresenter;
import com.syrevan.snail.contract.BusInfoView;
import com.syrevan.snail.model.BusRechargeRecord;
import com.syrevan.snail.model.BusStatementInfo;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.HtmlTextView;

import java.util.List;

public class BusWalletActivity extends BaseActivity<BusInfoPresenter> implements BusInfoView {
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_surplus)
    HtmlTextView tv_surplus;
    @BindView(R.id.grid_module)
    RecyclerView grid_module;
    @BindView(R.id.tv_devices)
    TextView tv_devices;
    @BindView(R.id.grid_devices)
    RecyclerView grid_devices;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.switchGroup)
    RadioGroup switchGroup;
    @BindView(R.id.list_history)
    RecyclerView list_history;
    /**
     * Latest balance from showMemberInfo, passed to the recharge screen as "surplus"; 0 until
     * member info arrives or when it is null.
     */
    private long diamond = 0L;
    /**
     * Starts as MEMBER so the gating in the click handlers has a value before member info loads.
     */
    private BusMemberType memberType = BusMemberType.MEMBER;
    /**
     * One adapter serves both tabs; statements and recharge records replace each other's data in
     * it.
     */
    private StatementAdapter historyAdapter;
    private TerminalAdapter deviceAdapter;

    @Override
    public BusInfoPresenter createPresenter() {
        return new WalletDataPresenter();
    }

    @Override
    protected int layoutId() {
        return 2131492903;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(this);

        tvTitle.setText(2131822739);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        BaseAdapter moduleAdapter = new BusMemberModuleAdapter();

        historyAdapter = new StatementAdapter();
        list_history.setAdapter(historyAdapter);

        moduleAdapter.setOnItemClickListener(this::onModuleItemClick);

        // Registered before the check call below, so checking the statement button fires it and
        // loads statements on first open.
        switchGroup.setOnCheckedChangeListener(this::onSwitchChanged);

        grid_module.setAdapter(moduleAdapter);

        deviceAdapter = new TerminalAdapter();
        grid_devices.setAdapter(deviceAdapter);

        // Only showTerminals hides this, so the indicator stays up until the terminal list comes
        // back.
        showLoading(getString(2131821169));
        switchGroup.check(R.id.btn_statement);

        UserBean user = AccountManager.getInstance().getCurrentUser();
        mPresenter.getMemberInfo(user.getUserId());
        mPresenter.getTerminals(user.getUserId());
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Same gating and launch as module position 2: free user toast, non-account dialog, otherwise
     * recharge with the current balance and request code 4097.
     */
    @OnClick(2131297615)
    public void onClick() {
        UserBean user = AccountManager.getInstance().getCurrentUser();
        if (user.getUserType().isFree()) {
            showToast(getString(2131820948));
            return;
        }

        if (!memberType.isAccount()) {
            showInvoiceTip();
            return;
        }
        Intent intent = new Intent(thisActivity(), RechargeActivity.class);
        intent.putExtra("type", PriceType.DIAMOND.getType());
        intent.putExtra("surplus", diamond);
        // Request code 4097 is the one onActivityResult checks to refresh the wallet after a
        // recharge.
        IntentUtils.startActivityForResultSafely(thisActivity(), intent, 4097);
    }

    /**
     * Dispatches on the tapped module's adapter position: 0 shows an information dialog, 1 opens
     * invoicing, 2 opens recharge; any other position does nothing.
     */
    private void onModuleItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        switch (holder.getAdapterPosition()) {
            case 0:
                showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                        .setTitle(2131821198)
                        .setMessage(2131821199)
                        .setPositiveButton(2131822582, (d, w) -> d.dismiss())
                        .create());
                break;
            // 开发票
            case 1: {
                UserBean user = AccountManager.getInstance().getCurrentUser();
                if (user.getUserType().isFree()) {
                    showToast(getString(2131820948));
                    // break leaves the switch, so a free user never reaches the membership check
                    // or the launch.
                    break;
                }

                if (!memberType.isAccount()) {
                    showInvoiceTip();
                    break;
                }
                IntentUtils.startClass(thisActivity(), InvoicingActivity.class);
            }
            break;
            // 充值
            case 2: {
                UserBean user = AccountManager.getInstance().getCurrentUser();
                if (user.getUserType().isFree()) {
                    showToast(getString(2131820948));
                    break;
                }

                if (!memberType.isAccount()) {
                    showInvoiceTip();
                    break;
                }
                Intent intent = new Intent(thisActivity(), RechargeActivity.class);
                intent.putExtra("type", PriceType.DIAMOND.getType());
                intent.putExtra("surplus", diamond);
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, 4097);
            }
            break;
        }
    }

    /**
     * Each tab clears the shared list before its request so the other tab's rows are not shown
     * while the new ones load.
     */
    private void onSwitchChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_statement:
                historyAdapter.setData(null);
                historyAdapter.notifyDataSetChanged();

                mPresenter.getStatements(AccountManager.getInstance().getCurrentUser().getUserId());
                break;
            case R.id.btn_recharge_records:
                historyAdapter.setData(null);
                historyAdapter.notifyDataSetChanged();

                mPresenter.getRechargeRecords(AccountManager.getInstance().getCurrentUser().getUserId());
                break;
        }
    }

    /**
     * Confirming the membership tip closes the whole wallet screen, not just the dialog.
     */
    private void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        thisActivity().finish();
    }

    private void showInvoiceTip() {
        showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                .setMessage("请使用公司初次注册慢慢开APP的基本账户名（公司全称）登录")
                .setPositiveButton(2131820849, (dialog, which) -> onDialogConfirm(dialog, which))
                .create());
    }

    @Override
    public void showMemberInfo(MemberInfo info) {
        UserBean user = AccountManager.getInstance().getCurrentUser();
        tv_name.setText(user.getUserType().isFree() ? getString(2131820946) : user.getUserName());
        // Non-null info sets type, level, balance and expiry; null resets to MEMBER, zero balance
        // and a hidden expiry line, so the gating then shows the tip.
        if (info != null) {
            memberType = BusMemberType.valueOf(info.getType());

            tv_level.setText(info.getRoleName());
            diamond = info.getDiamond();
            tv_surplus.setHtml(getString(2131821063, diamond));

            tv_devices.setVisibility(View.VISIBLE);
            tv_devices.setText(getString(2131822721,
                    DateUtils.formatDateString(info.getExpireDate(), DateTimeType.YEAR_MONTH_DAY.getPattern())));
        } else {
            memberType = BusMemberType.MEMBER;
            tv_level.setText(memberType.stringId());
            diamond = 0L;
            tv_surplus.setHtml(getString(2131821063, 0));

            tv_devices.setText("");
            tv_devices.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showStatements(List<BusStatementInfo> statements) {
        historyAdapter.setData(statements);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTerminals(List<TerminalInfo> terminals) {
        hideLoading();

        deviceAdapter.setData(terminals);
        deviceAdapter.notifyDataSetChanged();

        // Sums each terminal's day points for the daily total and multiplies by 30 for the monthly
        // figure, e.g. terminals with 2 and 3 give 5 and 150.
        if (!ListUtils.isEmpty(terminals)) {
            int recharge = 0;
            for (TerminalInfo device : terminals) {
                recharge += device.getDayPoint();
            }
            tv_recharge.setVisibility(View.VISIBLE);
            tv_recharge.setText(getString(2131821308,
                    recharge, recharge * 30));
        } else {
            // An empty or null list still sets the text to 0 and 0 before hiding it, so no stale
            // totals remain.
            tv_recharge.setText(getString(2131821308, 0, 0));
            tv_recharge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRechargeRecords(List<BusRechargeRecord> recordList) {
        historyAdapter.setData(recordList);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recharge refreshes; a cancelled one or any other request code leaves
        // the screen as is.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            UserBean user = AccountManager.getInstance().getCurrentUser();
            mPresenter.getMemberInfo(user.getUserId());
            // Reloads only the tab now selected, so the visible list reflects the new recharge.
            if (switchGroup.getCheckedRadioButtonId() == R.id.btn_statement) {
                mPresenter.getStatements(user.getUserId());
            } else if (switchGroup.getCheckedRadioButtonId() == R.id.btn_recharge_records) {
                mPresenter.getRechargeRecords(user.getUserId());
            }
        }
    }

}
