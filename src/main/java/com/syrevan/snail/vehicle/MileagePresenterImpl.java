/*
 * Runs the mileage calibration request. It shows a loading message, calls MileageModelImpl and
 * reports the outcome through showError, where a null argument means success. Each callback hides
 * the loading message when the view is still attached.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.VehicleMileageModel;
import com.syrevan.snail.contract.VehicleMileagePresenter;
import com.syrevan.snail.contract.VehicleMileageView;
import com.syrevan.snail.model.VehicleMileage;
import com.syrevan.snail.model.response.BaseResponse;

public class MileagePresenterImpl extends BasePresenter<VehicleMileageModel, VehicleMileageView> implements VehicleMileagePresenter {

  @Override
  public VehicleMileageModel createModel() {
    return new MileageModelImpl();
  }

  @Override
  public void updateVehicleMileage(VehicleMileage vehicleMileage) {
    VehicleMileageModel model = getModel();
    VehicleMileageView view = getView();
    Context context = getContext();
    if (context != null && model != null && view != null) {
      view.showLoading("正在校准车辆里程...");

      model.updateVehicleMileage2(context, vehicleMileage,
          new BaseModel.LifecycleObserver<BaseResponse>() {

        @Override
        protected void onResponse(BaseResponse baseResponse) {
          VehicleMileageView view = getView();
          if (view != null) {
            view.hideLoading();
            // A null response, or one whose success() is false, becomes a RuntimeException with a
            // failure message; a successful response passes null, so success() true gives
            // showError(null).
            view.showError(baseResponse == null || !baseResponse.success()? new RuntimeException("校准失败") : null);
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse baseResponse) {
          VehicleMileageView view = getView();
          if (view != null) {
            view.hideLoading();
            view.showError(throwable);
          }
        }

        // Unlike onError, this path only hides loading and does not call showError; the toast
        // appears when the base handler does not take care of the error.
        @Override
        protected boolean doError(Throwable throwable, BaseResponse baseResponse) {
          VehicleMileageView view = getView();
          if (view != null) {
            view.hideLoading();
          }

          if (!super.doError(throwable, baseResponse)) {
            BaseModel.toast(throwable);
          }

          return true;
        }
      });
    }

  }
}
