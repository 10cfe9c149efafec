/*
 * Drives an alarm view by handing model requests a LifecycleObserver whose callbacks push each
 * outcome to the view. Each public method reads the context and model from BasePresenter and
 * returns quietly if either is null. Results flow one way, from model to observer to view. Every
 * callback calls getView() again, so a view that has detached while the request ran gets nothing.
 * Most observers override three hooks: onResponse for data, onError to reset the view, and doError
 * to toast unless the base doError handled the failure, returning true.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.AlarmMobile;

public class AlarmPresenterImpl extends BasePresenter<AlarmModel, AlarmView> implements AlarmPresenter {

	@Override
	public void refreshAlarmStatus() {
		Context context = getContext();
		AlarmModel model = getModel();
		if (context == null || model == null) {
			return;
		}
		// Runs the model's createPaymentOrder request and reports through showAlarmUpdateResult:
		// false with the result data on success, false with null from onError, and true with null
		// from doError.
		model.createPaymentOrder(context, new BaseModel.LifecycleObserver<BaseResponse<String>>() {

			@Override
			protected void onResponse(BaseResponse<String> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmUpdateResult(false, response.getResultData());
				}
			}

			@Override
			protected void onError(Throwable throwable, BaseResponse<String> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmUpdateResult(false, null);
				}
			}

			@Override
			protected boolean doError(Throwable throwable, BaseResponse<String> response) {
				// The toast fires only when the base doError returns false. Unlike the other
				// methods, it does not depend on the view still being attached.
				if (!super.doError(throwable, response)) {
					BaseModel.toast(throwable);
				}
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmUpdateResult(true, null);
				}
				return true;
			}
		});
	}

	@Override
	public void getAlarmStatus() {
		AlarmModel model = getModel();
		Context context = getContext();
		if (model == null || context == null) {
			return;
		}
		model.getAlarmStatus2(context, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {

			@Override
			protected void onResponse(BaseResponse<Integer> integerBaseResponse) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					// Integer.valueOf(1).equals avoids unboxing a null result. A result of 1 gives
					// true, while 0, any other number, null data or a null response all give
					// false.
					alarmView.showAlarmStatus(integerBaseResponse != null && Integer.valueOf(1).equals(integerBaseResponse.getResultData()));
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected void onError(Throwable throwable, BaseResponse<Integer> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					// A failed status read only hides loading and sends the view no status value.
					alarmView.hideLoading();
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected boolean doError(Throwable throwable, BaseResponse<Integer> response) {
				AlarmView alarmView = getView();
				// The view check comes first and short-circuits, so once the view has detached
				// there is no toast and super.doError is not called.
				if (alarmView != null && !super.doError(throwable, response)) {
					BaseModel.toast(throwable);
				}
				return true;
			}
		});
	}

	@Override
	public void getAlarmStatus(long carId) {
		AlarmModel model = getModel();
		Context context = getContext();
		if (model == null || context == null) {
			return;
		}
		// Fetches the AlarmMobile data for one car. The view receives null when the response
		// itself is null.
		model.getAlarmMobile(context, carId, new BaseModel.LifecycleObserver<BaseResponse<AlarmMobile>>() {

			@Override
			protected void onResponse(BaseResponse<AlarmMobile> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmMobile(response != null ? response.getResultData() : null);
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected void onError(Throwable throwable, BaseResponse<AlarmMobile> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.hideLoading();
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected boolean doError(Throwable throwable, BaseResponse<AlarmMobile> response) {
				AlarmView alarmView = getView();
				if (alarmView != null && !super.doError(throwable, response)) {
					BaseModel.toast(throwable);
				}
				return true;
			}
		});
	}

	@Override
	public void updateAlarmStatus(boolean alarmEnabled) {
		AlarmModel model = getModel();
		Context context = getContext();
		if (model == null || context == null) {
			return;
		}
		// Sends the enabled flag. The view is told true only when a response arrives and its
		// success() is true, so a non-success reply shows as false.
		model.updateAlarmStatusByFlag(context, alarmEnabled, new BaseModel.LifecycleObserver<BaseResponse>() {

			@Override
			protected void onResponse(BaseResponse response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmEnabled(response != null && response.success());
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected void onError(Throwable throwable, BaseResponse response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmEnabled(false);
				}
			}

			@SuppressWarnings({"NullableProblems", "rawtypes"})
			@Override
			protected boolean doError(Throwable throwable, BaseResponse response) {
				AlarmView alarmView = getView();
				// Here both showAlarmEnabled(false) and the toast wait on the view, so a detached
				// view gets neither.
				if (alarmView != null) {
					alarmView.showAlarmEnabled(false);
					if (!super.doError(throwable, response)) {
						BaseModel.toast(throwable);
					}
				}
				return true;
			}
		});
	}

	@Override
	public void updateAlarmStatus(int carId) {
		AlarmModel model = getModel();
		Context context = getContext();
		if (model == null || context == null) {
			return;
		}
		// Same flow as the boolean overload, but the model call is keyed by car id instead of a
		// flag.
		model.updateAlarmStatusById(context, carId, new BaseModel.LifecycleObserver<BaseResponse>() {

			@Override
			protected void onResponse(BaseResponse response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmEnabled(response != null && response.success());
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected void onError(Throwable throwable, BaseResponse response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmEnabled(false);
				}
			}

			@Override
			protected boolean doError(Throwable throwable, BaseResponse response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmEnabled(false);
					if (!super.doError(throwable, response)) {
						BaseModel.toast(throwable);
					}
				}
				return true;
			}
		});
	}

	@Override
	public AlarmModel createModel() {
		return new AlarmModelImpl();
	}

	@Override
	public void getAlarmFence(long carId) {
		AlarmModel model = getModel();
		Context context = getContext();
		if (context == null ||
			model == null) {
			return;
		}
		// There is no doError override here, so that step falls to the base LifecycleObserver.
		// onError clears the fence by passing null.
		model.getAlarmFence2(context, carId, new BaseModel.LifecycleObserver<BaseResponse<FenceResponse>>() {

			@Override
			protected void onResponse(BaseResponse<FenceResponse> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmFence(response != null ? response.getResultData() : null);
				}
			}

			@SuppressWarnings({"NullableProblems"})
			@Override
			protected void onError(Throwable throwable, BaseResponse<FenceResponse> response) {
				AlarmView alarmView = getView();
				if (alarmView != null) {
					alarmView.showAlarmFence(null);
				}
			}
		});

	}
}
