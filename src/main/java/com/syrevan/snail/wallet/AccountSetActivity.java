/*
 * Edits a payout account and holder name, each limited to 30 characters, prefilled from the
 * launching intent. Text watchers copy every edit into the account and name fields, and the save
 * click checks them, writes them to a per-user preference file and returns them to the caller as
 * the activity result.
 */
package com.syrevan.snail.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.view.widget.TableRow;
import com.syrevan.snail.widget.SimpleTextWatcher;

public class AccountSetActivity extends BaseActivity {
    @BindView(com.syrevan.snail.R.id.row_account)
    TableRow row_account;
    @BindView(com.syrevan.snail.R.id.row_name)
    TableRow row_name;
    /**
     * Filled only by the text watchers below, so they hold whatever the two edit fields currently
     * show.
     */
    private String account;
    private String name;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutId() {
        return 2131492893;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText(2131822790);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // One LengthFilter array is shared by both fields; at most 30 characters are accepted, and
        // longer input or pasted text is cut to 30.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(30)};
        row_account.getText().setFilters(filters);
        row_name.getText().setFilters(filters);

        row_account.getText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                account = text;
            }
        });

        row_name.getText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                name = text;
            }
        });

        // These locals shadow the fields; because the watchers are registered first, the setText
        // calls below notify them and so fill the fields.
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String name = intent.getStringExtra("name");

        row_account.getText().setText(account);
        row_name.getText().setText(name);

        // Puts the cursor at the trimmed length, e.g. a name "Li  " places it at 2; a missing
        // extra leaves an empty field and position 0.
        row_name.getText().setSelection(row_name.getText().getText().toString().trim().length());
    }

    @OnClick(2131297611)
    public void onClick() {
        // Either value blank shows a toast and nothing is saved or returned.
        if (StringUtils.isBlank(account) || StringUtils.isBlank(name)) {
            showToast("请完善账户信息");
            return;
        }

        // The preference file name is keyed by the current user id, so each signed-in user keeps
        // their own saved account.
        PreferenceHelper helper = new PreferenceHelper(this, "user_info_" +
                AccountManager.getInstance().getCurrentUser().getUserId());
        helper.putString2("ali_account", account);
        helper.putString2("ali_name", name);

        // The caller receives the same two values under "account" and "name", matching the keys
        // this screen reads on launch.
        Intent data = new Intent();
        data.putExtra("account", account);
        data.putExtra("name", name);
        setResult(RESULT_OK, data);

        thisActivity().finish();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

}
