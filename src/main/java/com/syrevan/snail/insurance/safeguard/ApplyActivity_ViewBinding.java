/*
 * Binds ApplyActivity's views to its fields by id and sends clicks on four views to its single
 * onClick, then undoes all of it in unbind. The constructor looks up each view as required and
 * stores the clickable ones, so unbind can later detach their listeners. unbind may run only once:
 * it clears the target first, so a second call throws. It also nulls the activity's fields before
 * handing over to the base class.
 */
package com.syrevan.snail.insurance.safeguard;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class ApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
	private ApplyActivity target;

	/**
	 * These references exist only so unbind can remove listeners; btnSubmit and btnOrder have no
	 * field in the activity.
	 */
	private View companyView;
	private View clauseView;
	private View editView;
	private View orderView;

	public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
		super(target, source);
		this.target = target;

		View view = Utils.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'onClick'");
		target.tvCompany = Utils.castView(view, R.id.tvCompany, "field 'tvCompany'", TextView.class);
		companyView = view;
		// The debouncing listener drops a second click that arrives while an earlier one is still
		// being handled, so a double tap starts one action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);

		view = Utils.findRequiredView(source, R.id.btn_clause, "field 'btn_clause' and method 'onClick'");
		target.btn_clause = Utils.castView(view, R.id.btn_clause, "field 'btn_clause'", TextView.class);
		clauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// Looked up as required only for its click; the activity keeps no field for it.
		editView = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
		editView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		orderView = Utils.findRequiredView(source, R.id.btnOrder, "method 'onClick'");
		orderView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		// A null target means bindings were already cleared.
		ApplyActivity activity = this.target;
		if (activity == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		activity.tvCompany = null;
		activity.tvTips = null;
		activity.tv_name = null;
		activity.tv_amount = null;
		activity.btn_clause = null;

		companyView.setOnClickListener(null);
		companyView = null;
		clauseView.setOnClickListener(null);
		clauseView = null;
		editView.setOnClickListener(null);
		editView = null;
		orderView.setOnClickListener(null);
		orderView = null;

		// The base class unbinds last, after this class has cleared its own fields and listeners.
		super.unbind();
	}

}
