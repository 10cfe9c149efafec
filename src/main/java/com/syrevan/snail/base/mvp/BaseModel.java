/*
 * Shared request plumbing for models. request moves an Observable's work off the main thread and
 * delivers results on it, and LifecycleObserver splits each BaseResponse into a success path or an
 * error path. Before a subclass sees an error, doError may consume it; an HTTP 401 is consumed by
 * logging the user out and restarting at LoginActivity. toast maps any error to a user-facing
 * message.
 */
package com.syrevan.snail.base.mvp;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrevan.snail.R;
import com.syrevan.snail.application.ActivityLifecycleTracker;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.NetworkUtils;
import com.syrevan.snail.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public abstract class BaseModel implements IModel {

	public static final int SUCCESS = 0;

	private LifecycleOwner mLifecycleOwner;

	@Override
	public void lifecycle(LifecycleOwner lifecycleOwner) {
		mLifecycleOwner = lifecycleOwner;
	}

	/**
	 * Nothing runs until the caller subscribes, and callbacks then arrive on the Android main
	 * thread, so observers may update views.
	 */
	public <E>Observable<E> request(Observable<E> observable) {
		return observable
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
			.unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread());
	}

	public abstract static class LifecycleObserver<Response extends BaseResponse> extends DisposableObserver<Response> {

		@Override
		public void onNext(Response response) {
			// A false success() becomes a RuntimeException holding the server message, and it is
			// passed along with the response so handlers get both.
			if (response.success()) {
				onResponse(response);
			} else {
				RuntimeException error = new RuntimeException(response.getMessage());
				if (!doError(error, response)) {
					onError(error, response);
				}
			}
		}

		@Override
		public void onError(Throwable e) {
			// Transport failures have no parsed response, so null is passed, and overrides of
			// onError(e, response) must accept a null response.
			if (!doError(e, null)) {
				onError(e, null);
			}
		}

		@Override
		public void onComplete() {
			// Empty
		}

		protected abstract void onResponse(Response response);

		protected abstract void onError(Throwable e, Response response);

		/**
		 * Returning true means the error was fully handled and onError(e, response) is skipped.
		 * Only an HTTP 401 is handled here, and only when the application instance exists.
		 */
		protected boolean doError(Throwable e, Response response) {
			if (e instanceof HttpException && ((HttpException) e).code() == 401) {
				// token失效 需要重新登录
				SnailApplication application = SnailApplication.getInstance();
				if (application != null) {
					ToastUtils.showToastResource(R.string.unauthorized, Toast.LENGTH_SHORT);
					AccountManager.getInstance().logout(application);
					ActivityLifecycleTracker.getInstance().reset();
					Intent intent = new Intent(application, LoginActivity.class);
					// NEW_TASK is required to start from an application context, and CLEAR_TASK
					// drops the logged-out session's activities.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					IntentUtils.startActivitySafely(application, intent);
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 根据错误显示 Toast
	 *
	 * @param e {@link Throwable}
	 */
	public static void toast(Throwable e) {
		// Order matters: HTTP status is checked first, then timeout and connect failures, then any
		// RuntimeException, whose message is shown as-is.
		if (e instanceof HttpException) {
			if (((HttpException) e).code() == 404) {
				ToastUtils.showToastResource(R.string.page_not_found, Toast.LENGTH_SHORT);
			} else {
				if (NetworkUtils.isNetworkConnected(SnailApplication.getInstance())) {
					ToastUtils.showToastResource(R.string.request_error, Toast.LENGTH_SHORT);
				} else {
					ToastUtils.showToastResource(R.string.network_disconnected, Toast.LENGTH_SHORT);
				}
			}
		} else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
			if (NetworkUtils.isNetworkConnected(SnailApplication.getInstance())) {
				ToastUtils.showToastResource(R.string.request_timeout, Toast.LENGTH_SHORT);
			} else {
				ToastUtils.showToastResource(R.string.network_disconnected, Toast.LENGTH_SHORT);
			}
		} else if (e instanceof RuntimeException) {
			ToastUtils.showToastText(e.getMessage(), Toast.LENGTH_SHORT);
		} else {
			ToastUtils.showToastResource(R.string.unknown_error, Toast.LENGTH_SHORT);
		}
	}
}
