/*
 * Binds LoginActivity's views and click handlers to the activity's fields after its layout is
 * inflated, and undoes that on unbind. Each clickable view gets a DebouncingOnClickListener that
 * forwards to the one LoginActivity.onClick, which tells the views apart by id. The clickable
 * views are also kept in fields here so that unbind can detach their listeners. unbind may run
 * only once, after construction.
 */
package com.syrevan.snail.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

/**
 * 登录
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {

	/**
	 * Set back to null by unbind, so a second unbind finds it null and throws.
	 */
	private LoginActivity target;
	/**
	 * These view fields exist so unbind can remove the click listeners. The login, guide, demo and
	 * mall views have no matching field in the activity.
	 */
	private View expandView;
	private View codeView;
	private View retrieveView;
	private View registerView;
	private View loginView;
	private View guideView;
	private View demoLoginView;
	private View mallView;

	/**
	 * The required lookups throw when an id is missing from source, so every id used here must
	 * exist in the inflated layout.
	 */
	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		super(target, source);
		this.target = target;

		target.rg_role = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rg_role'", RadioGroup.class);
		target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
		target.icon1 = Utils.findRequiredViewAsType(source, android.R.id.icon1, "field 'icon1'", ImageView.class);
		target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
		// A view that is both a field and a click target is found once, cast to the field's type,
		// and then given its listener.
		View view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btn_expand' and method 'onClick'");
		target.btn_expand = Utils.castView(view, R.id.btn_expand, "field 'btn_expand'", ImageView.class);
		expandView = view;
		// The debouncing listener ignores further clicks until its re-enable runs on the main
		// thread, so a rapid double tap runs onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.text2 = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'text2'", TextView.class);
		target.icon2 = Utils.findRequiredViewAsType(source, android.R.id.icon2, "field 'icon2'", ImageView.class);
		target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
		target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
		codeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.cbx_remember = Utils.findRequiredViewAsType(source, R.id.cbx_remember, "field 'cbx_remember'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.btn_retrieve, "field 'btn_retrieve' and method 'onClick'");
		target.btn_retrieve = Utils.castView(view, R.id.btn_retrieve, "field 'btn_retrieve'", TextView.class);
		retrieveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
		target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", TextView.class);
		registerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Login, guide, demo and mall are only click targets, so just the View is kept.
		view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
		loginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_guide, "method 'onClick'");
		guideView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_demo_login, "method 'onClick'");
		demoLoginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_mall, "method 'onClick'");
		mallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// The activity's fields are cleared first and the listeners removed next; super.unbind
			// runs last so the base binding clears its own fields after this class has cleared its
			// own.
			this.target = null;
			target.rg_role = null;
			target.text1 = null;
			target.icon1 = null;
			target.edit_account = null;
			target.btn_expand = null;
			target.text2 = null;
			target.icon2 = null;
			target.edit_input = null;
			target.btn_code = null;
			target.cbx_remember = null;
			target.btn_retrieve = null;
			target.btn_register = null;
			expandView.setOnClickListener(null);
			this.expandView = null;
			codeView.setOnClickListener(null);
			this.codeView = null;
			retrieveView.setOnClickListener(null);
			this.retrieveView = null;
			registerView.setOnClickListener(null);
			this.registerView = null;
			loginView.setOnClickListener(null);
			this.loginView = null;
			guideView.setOnClickListener(null);
			this.guideView = null;
			demoLoginView.setOnClickListener(null);
			this.demoLoginView = null;
			mallView.setOnClickListener(null);
			this.mallView = null;
			super.unbind();
		}
	}
}
