package com.syrevan.snail.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.WithdrawInfo;
import com.syrevan.snail.contract.WithdrawPresenter;
import com.syrevan.snail.contract.WithdrawView;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DecimalInputFilter;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;

/**
 * @Description: 提现
 */
public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawView {
    @BindView
    TextView tv_account;
    @BindView
    EditText edit_amount;
    @BindView
    TextView tv_total;

    /**
     * The payout account and holder name. They are loaded from per-user preferences and replaced
     * by the account-set screen's result.
     */
    private String account;
    private String accountName;
    /**
     * The amount currently parsed from edit_amount. It is 0 whenever the field is blank.
     */
    private double amount = 0.00;
    private double balance = 0;

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public WithdrawPresenter createPresenter() {
        return new WithdrawPresenterImpl();
    }

    @Override
    protected int layoutId() {
        return 2131492971;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(this);

        tvTitle.setText(2131822789);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // The input is capped at 12 characters, and DecimalInputFilter restricts what can be
        // entered as the decimal amount.
        InputFilter[] filters = {new InputFilter.LengthFilter(12), new DecimalInputFilter()};
        edit_amount.setFilters(filters);
        edit_amount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                if (!StringUtils.isBlank(s)) {
                    amount = NumberFormatUtils.parseDefaultDecimal(s);
                    // An amount above the balance is replaced by the balance itself. Setting the
                    // text fires this watcher again, which then parses the value equal to the
                    // balance and accepts it.
                    if (amount > balance) {
                        edit_amount.setText(String.valueOf(balance));
                        // The cursor is moved to the end, since setText would otherwise put it at
                        // the start.
                        edit_amount.setSelection(edit_amount.getText().toString().trim().length());
                    }
                } else {
                    amount = 0;
                }
            }
        });

        // The balance comes only from the launching intent and is 0 if the extra is missing. After
        // that, the submit check rejects every request.
        balance = getIntent().getDoubleExtra("balance", 0);
        tv_total.setText(getString(2131822902, NumberFormatUtils.formatDefaultDecimal(balance)));

        // The preference file is named per user, for example "user_info_42". This keeps each
        // account's saved payout details separate.
        PreferenceHelper preferenceHelper = new PreferenceHelper(this, "user_info_"
                + AccountManager.getInstance().getCurrentUser().getUserId());
        account = preferenceHelper.getString2("ali_account", "");
        accountName = preferenceHelper.getString2("ali_name", "");
        tv_account.setText(account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4112:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        account = data.getStringExtra("account");
                        accountName = data.getStringExtra("name");
                        tv_account.setText(account);
                    }
                }
                break;
            default:
        }
    }

    @OnClick
    public void onClick(View view) {
        int resId = -1;
        switch (view.getId()) {
            case R.id.tv_account_set:
                Intent intent = new Intent(this, AccountSetActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("name", accountName);
                IntentUtils.startActivityForResultSafely(this, intent, 4112);
                break;
            case R.id.tv_all_amount:
                edit_amount.setText(NumberFormatUtils.formatDefaultDecimal(balance));
                edit_amount.setSelection(edit_amount.getText().toString().trim().length());
                break;
            case R.id.tv_submit:
                // The checks run in order: account details first, then a positive balance, then a
                // positive amount. The first failure picks the toast, and the withdrawal is sent
                // only when all three pass.
                if (StringUtils.isBlank(account)
                        || StringUtils.isBlank(accountName)) {
                    resId = 2131821028;
                } else if (balance <= 0) {
                    resId = 2131821349;
                } else if (amount <= 0) {
                    resId = 2131821026;
                } else {
                    WithdrawInfo withdrawInfo = new WithdrawInfo();
                    withdrawInfo.setAccount(account);
                    withdrawInfo.setName(accountName);
                    // The amount is sent as Java's double text form, for example 12.5 becomes
                    // "12.5" and not "12.50".
                    withdrawInfo.setAmount(String.valueOf(amount));
                    mPresenter.withdraw(withdrawInfo);
                }
                break;
            default:
        }

        if (resId != -1) {
            showToast(getString(resId));
        }
    }

    /**
     * A null error means the withdrawal succeeded: RESULT_OK is returned so the wallet refreshes,
     * and the screen closes. A non-null error gets no handling here.
     */
    @Override
    public void showError(Throwable error) {
        if (error == null) {
            showToast("提现成功");
            setResult(RESULT_OK);
            thisActivity().finish();
        }
    }
}
