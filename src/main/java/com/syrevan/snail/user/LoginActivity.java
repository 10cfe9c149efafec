/*
 * Signs users in either as a private user (phone number plus SMS code) or as an enterprise (name
 * plus password), and switches the form fields when the role radio changes. Clicks go through
 * onClick to presenter calls, and the presenter answers through the UserView callbacks.
 * onSendCodeResult starts the resend countdown. onLoginResult prepares the user, then either
 * finishes at once through onRegisterResult or holds the user in pendingUser until
 * onTokenReceived. onRegisterResult saves the user, adds a device account when an authenticator
 * response came with the launching intent, and opens MainActivity. authResponse and resultBundle
 * are shared with destroyPresenter, which reports the outcome back to that caller.
 */
package com.syrevan.snail.user;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.PopupSingle;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.guide.GuideActivity;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.mall.MallActivity;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.provider.PersonProvider;
import com.syrevan.snail.provider.PersonRecord;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.NetworkUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.view.activity.login.util.Authenticator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<UserPresenterApi> implements UserView {

	@BindView(2131299369)
	RadioGroup rg_role;
	@BindView(android.R.id.text1)
	TextView text1;
	@BindView(android.R.id.icon1)
	ImageView icon1;
	@BindView(2131298008)
	EditText edit_account;
	@BindView(2131297596)
	ImageView btn_expand;
	@BindView(android.R.id.text2)
	TextView text2;
	@BindView(android.R.id.icon2)
	ImageView icon2;
	@BindView(2131298015)
	EditText edit_input;
	@BindView(2131297585)
	TextView btn_code;
	@BindView(2131297701)
	CheckBox cbx_remember;
	@BindView(2131297618)
	TextView btn_retrieve;
	@BindView(2131297617)
	TextView btn_register;

	/**
	 * Read by onClick to choose which fields to validate and how; only onRoleChanged changes it.
	 */
	private UserType userType = UserType.PRIVATE;
	/**
	 * Company records shown in the expand popup. onAccountRecordSelected indexes this list by
	 * adapter position, so it must not change while the popup is open.
	 */
	private final List<PersonRecord> accountRecords = new ArrayList<>();
	/**
	 * Holds a timer only after a successful code send; onFinish sets it back to null so the next
	 * send builds a new one.
	 */
	private CountDownTimer timer;

	/**
	 * User held between onLoginResult and onTokenReceived, used only for private users that are
	 * neither free nor super.
	 */
	private UserBean pendingUser;
	/**
	 * Set in createPresenter from the launching intent. resultBundle is filled by onRegisterResult
	 * and decides whether destroyPresenter reports success or cancellation.
	 */
	private AccountAuthenticatorResponse authResponse = null;
	private Bundle resultBundle = null;

	private void onBackClick(View view) {
		onBackPressed();
	}

	@Override
	public void destroyPresenter() {
		super.destroyPresenter();
		// Answers the authenticator caller once: with the account bundle if a sign-in completed,
		// otherwise with an error. Clearing the field prevents a second reply.
		if (authResponse != null) {
			if (resultBundle != null) {
				authResponse.onResult(resultBundle);
			} else {
				authResponse.onError(4, "canceled");
			}
			authResponse = null;
		}
	}

	@Override
	public UserPresenterApi createPresenter() {
		// Present only when this screen was opened through the account authenticator;
		// onRequestContinued tells that caller the request is still in progress.
		authResponse = getIntent().getParcelableExtra("accountAuthenticatorResponse");
		if (authResponse != null) {
			authResponse.onRequestContinued();
		}
		return new LoginPresenter();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		mPresenter.create(thisActivity());
		tvTitle.setText("登录");
		toolbar.setNavigationOnClickListener(view -> onBackClick(view));
		rg_role.setOnCheckedChangeListener((group, checkedId) -> onRoleChanged(group, checkedId));
		mPresenter.cancelRequests();
		// Pre-fills the mobile of the stored active user; nothing is filled when none is stored.
		UserBean tempReader = AccountManager.getInstance().loadActiveUser(thisActivity());
		if (tempReader != null) {
			edit_account.setText(tempReader.getMobile());
		}
		// With a network and an existing session, the form is skipped. The push tag is set to the
		// user id, any module_id extra is passed on to MainActivity, and this screen closes with a
		// fade.
		if (NetworkUtils.isNetworkConnected(thisActivity())
				&& AccountManager.getInstance().isLoggedIn()) {
			UserBean currentUser = AccountManager.getInstance().getCurrentUser();
			Set<String> tags = new HashSet<String>(1) {{
				add(currentUser.userId);
			}};
			JPushInterface.setTags(thisActivity(), 0, tags);
			Intent intent = new Intent(thisActivity(), MainActivity.class);
			if (getIntent() != null && getIntent().hasExtra("module_id")) {
				intent.putExtra("module_id", getIntent().getIntExtra("module_id", -1));
			}
			IntentUtils.startActivitySafely(thisActivity(), intent);
			thisActivity().finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_login;
	}

	/**
	 * Reconfigures both fields for the chosen role and clears their text, so a value typed for one
	 * role is never submitted under the other. Private: 11-character phone, 6-digit code, code
	 * button shown. Enterprise: 20-character name, 30-character masked password, saved-account
	 * arrow, remember box checked by default, plus retrieve and register links. Any other id
	 * changes nothing.
	 */
	private void onRoleChanged(RadioGroup group, int checkedId) {
		if (R.id.rb_privacy == checkedId) {
			userType = UserType.PRIVATE;
			text1.setText("手机号");
			icon1.setImageResource(R.drawable.ic_account);
			edit_account.setText(null);
			edit_account.setInputType(InputType.TYPE_CLASS_PHONE);
			edit_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			edit_account.setHint("请输入手机号");
			btn_expand.setVisibility(View.GONE);
			text2.setText("验证码");
			icon2.setImageResource(R.drawable.ic_phone);
			edit_input.setText(null);
			edit_input.setInputType(InputType.TYPE_CLASS_NUMBER);
			edit_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			edit_input.setHint("请输入验证码");
			btn_code.setVisibility(View.VISIBLE);
			cbx_remember.setVisibility(View.INVISIBLE);
			btn_retrieve.setVisibility(View.INVISIBLE);
			btn_register.setVisibility(View.INVISIBLE);
		} else if (R.id.rb_company == checkedId) {
			userType = UserType.ENTERPRISE;
			text1.setText("企业名称");
			icon1.setImageResource(R.drawable.ic_account);
			edit_account.setText(null);
			edit_account.setInputType(InputType.TYPE_CLASS_TEXT);
			edit_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			edit_account.setHint("请输入企业名称");
			btn_expand.setVisibility(View.VISIBLE);
			text2.setText("密码");
			icon2.setImageResource(R.drawable.ic_password);
			edit_input.setText(null);
			edit_input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			edit_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			edit_input.setHint("请输入密码");
			btn_code.setVisibility(View.GONE);
			cbx_remember.setVisibility(View.VISIBLE);
			btn_retrieve.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
			cbx_remember.setChecked(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from registration (request 4097, sent by the register link)
		// goes straight to MainActivity; a result for 4098 from the retrieve link is not acted on.
		if (RESULT_OK == resultCode) {
			if (4097 == requestCode) {
				IntentUtils.startClass(thisActivity(), MainActivity.class);
				thisActivity().finish();
			}
		}
	}

	@OnClick({2131298535, 2131297585, 2131297601, 2131297628, 2131297597, R.id.btn_expand,
			R.id.btn_retrieve, R.id.btn_register})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_code: {
				// Only private users can send a code. The number must be 11 digits starting with
				// 1: 13812345678 passes, while 1381234567 (10 digits) is rejected.
				if (userType.isPrivate()) {
					String phone = edit_account.getText().toString().trim();
					if (!StringUtils.isBlank(phone)) {
						if (Pattern.matches("^1\\d{10}$", phone)) {
							showLoading("正在发送验证码...");
							mPresenter.sendCode(phone);
						} else {
							showToast("请输入正确手机号");
						}
					} else {
						showToast("请输入手机号");
					}
				}
				break;
			}
			case R.id.btn_expand: {
				ContentResolver resolver = getContentResolver();
				// Rebuilds the list from the provider on every open and keeps only company records
				// that are not the free type; the cursor is closed once reading ends.
				accountRecords.clear();
				Cursor cursor = resolver.query(PersonProvider.CONTENT_URI, null,
						null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						PersonRecord person = PersonRecord.fromCursor(cursor);
						UserType type = person.toUserBean().getUserType();
						if (!type.isFree() && type.isCompany()) {
							accountRecords.add(person);
						}
					}
					cursor.close();
				}
				// No popup appears when no record qualifies. The arrow turns 180 degrees while the
				// popup is open, and the dismiss listener turns it back.
				if (!ListUtils.isEmpty(accountRecords)) {
					btn_expand.setRotation(180);
					PopupSingle accountPopup
							= new PopupSingle<>(thisActivity(),
							edit_account.getWidth(), accountRecords,
							R.layout.item_spinner, -1, (popup, adapter, holder, itemView) ->
							onAccountRecordSelected(popup, adapter, holder, itemView));
					accountPopup.setOnDismissListener(() -> resetExpandIcon());
					accountPopup.showAsDropDown(edit_account, 0, 0);
				}
				break;
			}
			case R.id.bt_login: {
				String account;
				String password;
				// Enterprise sign-in needs a non-blank name and password. Private sign-in also
				// checks the phone pattern before it checks the code. Each failure shows one toast
				// and sends nothing.
				if (userType.isCompany()) {
					account = edit_account.getText().toString().trim();
					password = edit_input.getText().toString().trim();
					if (!StringUtils.isBlank(account)) {
						if (!StringUtils.isBlank(password)) {
							showLoading("正在登录...");
							mPresenter.login(account, password, userType);
						} else {
							showToast("请输入密码");
						}
					} else {
						showToast("请输入企业名称");
					}
				} else if (userType.isPrivate()) {
					account = edit_account.getText().toString().trim();
					password = edit_input.getText().toString().trim();
					if (!StringUtils.isBlank(account)) {
						if (Pattern.matches("^1\\d{10}$", account)) {
							if (!StringUtils.isBlank(password)) {
								showLoading("正在登录...");
								mPresenter.login(account, password, userType);
							} else {
								showToast("请输入验证码");
							}
						} else {
							showToast("请输入正确手机号");
						}
					} else {
						showToast("请输入手机号");
					}
				}
				break;
			}
			case R.id.btn_retrieve: {
				Intent intent = new Intent(thisActivity(), RegisterActivity.class);
				intent.putExtra("forgot", true);
				IntentUtils.startActivityForResultSafely(thisActivity(),
						intent, 4098);
				break;
			}
			case R.id.btn_register: {
				Intent intent = new Intent(thisActivity(), RegisterActivity.class);
				intent.putExtra("type", 0);
				IntentUtils.startActivityForResultSafely(thisActivity(),
						intent, 4097);
				break;
			}
			case R.id.tv_mall: {
				// 商城
				IntentUtils.startClass(thisActivity(), MallActivity.class);
				break;
			}
			case R.id.tv_guide: {
				IntentUtils.startClass(thisActivity(), GuideActivity.class);
				break;
			}
			// Demo sign-in uses a fixed account for each role and the free variant of the current
			// type, which onLoginResult recognises through isFree.
			case R.id.bt_demo_login: {
				if (userType.isCompany()) {
					showLoading("正在登录...");
					mPresenter.login("小蜗慢慢开", "<demo-company-password>", userType.getFree());
				} else if (userType.isPrivate()) {
					showLoading("正在登录...");
					mPresenter.login("13000000000", "<demo-private-password>", userType.getFree());
				}
				break;
			}
			default:
				break;
		}
	}

	private void onAccountRecordSelected(final PopupWindow popup, final BaseAdapter adapter, final BaseViewHolder holder, View view) {
		// Dismissing first also runs resetExpandIcon. The record is then found by adapter position
		// and fills both account and password.
		popup.dismiss();
		PersonRecord person = accountRecords.get(holder.getAdapterPosition());
		edit_account.setText(person.account);
		edit_input.setText(person.password);
	}

	private void resetExpandIcon() {
		btn_expand.setRotation(0);
	}

	@Override
	public void onLoginResult(Throwable error, final UserBean user) {
		// Any error or missing user only hides the loading state. Enterprise users always go on to
		// onRegisterResult, and their password is kept only when the remember box is checked.
		// Private free users get the fixed demo number.
		if (error == null && user != null) {
			UserType type = user.getUserType();
			if (type.isCompany()) {
				if (type.isFree()) {
					user.setUserName("小蜗慢慢开");
					user.setPassword("");
				} else {
					user.setUserName(edit_account.getText().toString().trim());
					if (cbx_remember.isChecked()) {
						user.setPassword(edit_input.getText().toString().trim());
					} else {
						user.setPassword("");
					}
				}
				onRegisterResult(null, user);
				return;
			} else if (type.isPrivate()) {
				if (type.isFree()) {
					user.setMobile("13000000000");
				} else {
					user.setMobile(edit_account.getText().toString().trim());
					// Private users that are neither free nor super are stored in pendingUser and
					// bound first. onTokenReceived reads that field, so it must be set before
					// bindActivity is called.
					if (!type.isSuper()) {
						pendingUser = user;
						mPresenter.bindActivity(thisActivity());
						return;
					}
				}
				onRegisterResult(null, user);
				return;
			}
		}
		hideLoading();
	}

	@Override
	public void onRegisterResult(Throwable error, UserBean user) {
		// The user is saved first, so the session exists even when no authenticator caller is
		// waiting.
		AccountManager.getInstance().saveUser(thisActivity(), user);
		if (authResponse != null) {
			UserType type = user.getUserType();
			// The device account is named by the enterprise name or, for private users, by the
			// mobile number. The same name goes into resultBundle, which destroyPresenter delivers
			// later.
			String name = type.isCompany() ? user.getUserName() : user.getMobile();
			resultBundle = Authenticator.createAccountBundle(name);
			// The account goes on the device with the password it signed in with; an SMS or demo sign-in keeps none.
			String password = type.isCompany() && !type.isFree() ? edit_input.getText().toString().trim() : null;
			Account account = new Account(name, resultBundle.getString(android.accounts.AccountManager.KEY_ACCOUNT_TYPE));
			android.accounts.AccountManager accounts = android.accounts.AccountManager.get(thisActivity());
			// addAccountExplicitly returns false when the account cannot be added, for example
			// when it already exists; the password is then set on that account instead.
			if (!accounts.addAccountExplicitly(account, password, null)) {
				accounts.setPassword(account, password);
			}
		}
		hideLoading();
		IntentUtils.startClass(thisActivity(), MainActivity.class);
		thisActivity().finish();
	}

	@Override
	public void onSendCodeResult(Throwable error, String mobile) {
		if (error == null) {
			// A timer object that already exists is reused rather than built again.
			if (timer == null) {
				timer = new CountDownTimer(60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Seconds left are truncated: 59,400 ms shows 重新获取(59). The button stays
						// disabled while the count is above zero.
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
			timer.start();
		}
		hideLoading();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks from touching the buttons after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected LoginActivity thisActivity() {
		return this;
	}

	@Override
	public void onTokenReceived(String uid, String asyncToken) {
		// With both values present, the pending user is registered through the presenter. If
		// either is missing, sign-in completes with the pending user as it is.
		if (uid != null && asyncToken != null) {
			mPresenter.register(pendingUser, uid, asyncToken);
		} else {
			onRegisterResult(null, pendingUser);
		}
	}
}
