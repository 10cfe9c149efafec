/*
 * Base presenter that holds its view weakly, builds its model in create and owns an IHandler that
 * delivers messages to callback. create must run before getView or getModel return anything, and
 * destroy releases the handler.
 */
package com.syrevan.snail.base.mvp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;

import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.IHandler;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<M, V>, ICallback<Message> {

	public final IHandler mHandler;
	/**
	 * Weak so a presenter outliving its view does not keep it alive; getView may therefore return
	 * null.
	 */
	private WeakReference<V> mView;
	private M mModel;

	public BasePresenter() {
		mHandler = new IHandler();
	}

	@Override
	public void create(V v) {
		mHandler.register(this);
		mModel = createModel();
		mView = new WeakReference<>(v);
		// Only views that are LifecycleOwners hand their lifecycle to the model.
		if (mModel != null && v instanceof LifecycleOwner) {
			mModel.lifecycle((LifecycleOwner) v);
		}
	}

	public abstract M createModel();

	@Override
	public void destroy() {
		mHandler.release();
	}

	@Override
	public Context getContext() {
		// Returns null when the view is gone or is none of the listed types; the platform and
		// AndroidX Fragment classes are distinct, so each needs its own check.
		Context context = null;
		V v = getView();
		if (v instanceof Context) {
			context = ((Context) v);
		} else if (v instanceof Fragment) {
			context = ((Fragment) v).getActivity();
		} else if (v instanceof androidx.fragment.app.Fragment) {
			context = ((androidx.fragment.app.Fragment) v).getContext();
		} else if (v instanceof View) {
			context = ((View) v).getContext();
		} else if (v instanceof Dialog) {
			context = ((Dialog) v).getContext();
		} else if (v instanceof Window) {
			context = ((Window) v).getContext();
		}
		return context;
	}

	@Override
	public M getModel() {
		return mModel;
	}

	@Override
	public V getView() {
		return mView == null ? null : mView.get();
	}

	@Override
	public void callback(Message message) {
		// Empty
	}
}
