/*
 * One screen serves two flows chosen by the forgot extra. Company registration and password reset
 * share the same fields and checks, and differ only in titles, hints and the presenter call.
 * Clicks validate the input locally; then the presenter sends the request and reports back through
 * onSendCodeResult, onRegisterResult or onResetPasswordResult. Each of these hides the loading
 * dialog that the click showed. The timer keeps the code button locked for a minute after a code
 * was sent and is cancelled when the screen is destroyed.
 */
package com.syrevan.snail.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.StringUtils;

import java.util.regex.Pattern;

/**
 * 企业注册（extra "type"，用户类型 id）/ 找回密码（extra "forgot"=true）
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {

	private EditText edit_company;
	private EditText edit_password;
	private EditText edit_owner;
	private EditText edit_phone;
	private EditText edit_code;
	private TextView btn_code;

	private boolean forgot;
	/**
	 * Non-null only while a countdown runs; onFinish clears it so the next send builds a new one.
	 */
	private CountDownTimer timer;

	@Override
	public RegisterPresenter createPresenter() {
		return new RegisterPresenterImpl();
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The presenter is bound to this activity before any click can reach it.
		mPresenter.create(thisActivity());
		// A missing extra means registration.
		forgot = getIntent().getBooleanExtra("forgot", false);
		tvTitle.setText(forgot ? "找回密码" : "企业注册");
		toolbar.setNavigationOnClickListener(view -> onBackPressed());

		edit_company = findViewById(R.id.edit_company);
		edit_password = findViewById(R.id.edit_password);
		edit_owner = findViewById(R.id.edit_owner);
		edit_phone = findViewById(R.id.edit_phone);
		edit_code = findViewById(R.id.edit_code);
		btn_code = findViewById(R.id.btn_code);
		Button btn_positive = findViewById(R.id.btn_positive);
		if (forgot) {
			edit_password.setHint("请输入新密码");
			btn_positive.setText("重置密码");
		}
		// Both buttons share onClick, which tells them apart by view id.
		btn_code.setOnClickListener(this::onClick);
		btn_positive.setOnClickListener(this::onClick);
	}

	private void onClick(View view) {
		// Read once for both buttons and trimmed, so surrounding spaces do not fail the number
		// check.
		String phone = edit_phone.getText().toString().trim();
		switch (view.getId()) {
			case R.id.btn_code: {
				if (!StringUtils.isBlank(phone)) {
					// An 11-digit number starting with 1 passes: 12345678901 matches, while
					// 1234567890 (10 digits) and 22345678901 do not.
					if (Pattern.matches("^1\\d{10}$", phone)) {
						showLoading("正在发送验证码...");
						mPresenter.sendCode(phone);
					} else {
						showToast("请输入正确手机号");
					}
				} else {
					showToast("请输入手机号");
				}
				break;
			}
			case R.id.btn_positive: {
				String company = edit_company.getText().toString().trim();
				String password = edit_password.getText().toString().trim();
				String owner = edit_owner.getText().toString().trim();
				String code = edit_code.getText().toString().trim();
				String message = null;
				// The checks run top to bottom and only the first failure is shown, so an empty
				// form reports the company name first.
				if (StringUtils.isBlank(company)) {
					message = "请输入企业名称";
				} else if (StringUtils.isBlank(password)) {
					message = "请输入密码";
				} else if (StringUtils.isBlank(owner)) {
					message = "请输入联系人姓名";
				} else if (StringUtils.isBlank(phone)) {
					message = "请输入手机号";
				} else if (!Pattern.matches("^1\\d{10}$", phone)) {
					message = "请输入正确手机号";
				} else if (StringUtils.isBlank(code)) {
					message = "请输入验证码";
				} else if (!Pattern.matches("^\\d{6}$", code)) {
					message = "请输入6位验证码";
				}
				if (message != null) {
					showToast(message);
				} else if (forgot) {
					showLoading("正在提交...");
					mPresenter.resetPassword(company, password, owner, phone, code);
				} else {
					showLoading("正在注册...");
					mPresenter.register(company, password, owner, phone, code);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * A returned user is saved as the logged-in company account, then LoginActivity (request 4097)
	 * opens the main screen on RESULT_OK.
	 */
	@Override
	public void onRegisterResult(Throwable throwable, UserBean user) {
		hideLoading();
		// On an error only the loading dialog is hidden, and the screen stays open for another
		// try.
		if (throwable == null) {
			if (user != null) {
				// The type comes from the caller's extra, with the enterprise id as default. The
				// name and password are read back from the fields, so the saved account matches
				// what was typed.
				user.setUserType(UserType.valueOf(getIntent().getIntExtra("type", UserType.ENTERPRISE.getId())));
				user.setUserName(edit_company.getText().toString().trim());
				user.setPassword(edit_password.getText().toString().trim());
				AccountManager.getInstance().saveUser(thisActivity(), user);
				setResult(RESULT_OK);
			} else {
				// Without a user nothing is saved and no RESULT_OK is set, so the caller gets the
				// default cancelled result.
				showToast("注册成功，请登录");
			}
			thisActivity().finish();
		}
	}

	@Override
	public void onSendCodeResult(Throwable throwable, String expire) {
		if (throwable == null) {
			if (timer == null) {
				// Runs 60 seconds with a tick each second.
				timer = new CountDownTimer(60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Whole seconds left, rounded down: 59400 ms shows 59. Below one second
						// the count is 0 and the button is enabled early, before onFinish.
						int countDown = (int) (millisUntilFinished / 1000);
						if (countDown > 0) {
							btn_code.setEnabled(false);
							btn_code.setText(String.format("重新获取(%s)", countDown));
						} else {
							btn_code.setEnabled(true);
							btn_code.setText("获取验证码");
						}
					}

					@Override
					public void onFinish() {
						timer = null;
						btn_code.setEnabled(true);
						btn_code.setText("获取验证码");
					}
				};
			}
			// When a countdown is still running, start restarts it from a full minute.
			timer.start();
		}
		hideLoading();
	}

	@Override
	public void onResetPasswordResult(Throwable throwable, boolean success) {
		hideLoading();
		// A reply with success false is treated like an error: only the loading dialog changes.
		if (throwable == null && success) {
			showToast("密码重置成功，请登录");
			setResult(RESULT_OK);
			thisActivity().finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled so no tick touches the views after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected RegisterActivity thisActivity() {
		return this;
	}
}
