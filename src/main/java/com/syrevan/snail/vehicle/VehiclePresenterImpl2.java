/*
 * Connects the vehicle info screen to VehicleModelImpl2. Every action checks only that context and
 * model are present, then passes a LifecycleObserver whose callbacks look up the view afresh and
 * skip their work when it is gone. Results follow an error-first shape: success calls the view
 * with a null throwable and the response's result data, and failure calls it with the throwable
 * and null data. doError shows a toast when the base handler does not take care of the error and
 * returns false; no action shows a loading indicator.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.VehicleInfo;
import com.syrevan.snail.bean.VehicleInfoModify;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.bean.BindVehicle;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class VehiclePresenterImpl2 extends BasePresenter<VehicleInfoModel, VehicleInfoView> implements VehicleInfoPresenter {

  /**
   * Creates the model; each call returns a new VehicleModelImpl2.
   */
  @Override
  public VehicleInfoModel createModel() {
    return new VehicleModelImpl2();
  }

  @Override
  public void loadVehicleDetails(UserBean user) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    // The view is not required here, so the request still runs while the view is detached; only
    // the delivery of the result depends on it.
    if (context != null && model != null) {
      model.getVehicleDetails(context, user, new BaseModel.LifecycleObserver<BaseResponse<List<VehicleDetail>>>() {
        @Override
        protected void onResponse(BaseResponse<List<VehicleDetail>> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            // A response is passed on even when its result data is null, in which case the view
            // sees null for both arguments.
            view.onVehicleDetailsLoaded(null, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<List<VehicleDetail>> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            // The throwable goes straight to the view, which must cope with a null list.
            view.onVehicleDetailsLoaded(throwable, null);
          }
        }

        // Every handler in this class returns false from doError, while the instruction presenter
        // returns true; the meaning of the flag is decided by LifecycleObserver.
        @Override
        protected boolean doError(Throwable throwable, BaseResponse<List<VehicleDetail>> response) {
          // super.doError runs first, and the toast is only a fallback for when it reports that it
          // did not deal with the error.
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

  /**
   * Loads the fences for one vehicle and delivers them through onFencesLoaded with the same
   * error-first arguments.
   */
  @Override
  public void loadFences(UserBean user, int vehicleId) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    if (context != null && model != null) {
      model.getFences(context, user, vehicleId, new BaseModel.LifecycleObserver<BaseResponse<List<FenceResponse>>>() {
        @Override
        protected void onResponse(BaseResponse<List<FenceResponse>> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onFencesLoaded(null, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<List<FenceResponse>> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onFencesLoaded(throwable, null);
          }
        }

        @Override
        protected boolean doError(Throwable throwable, BaseResponse<List<FenceResponse>> response) {
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

  /**
   * carNo is captured by the callbacks, so the view can tell which car number an answer belongs
   * to, on success and failure alike.
   */
  @Override
  public void bindVehicle(UserBean user, String carNo) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    if (context != null && model != null) {
      model.bindVehicle(context, user, carNo, new BaseModel.LifecycleObserver<BaseResponse<BindVehicle>>() {
        @Override
        protected void onResponse(BaseResponse<BindVehicle> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onBindVehicle(null, carNo, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<BindVehicle> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            // On failure the car number is still passed, so the view can show which request
            // failed.
            view.onBindVehicle(throwable, carNo, null);
          }
        }

        @Override
        protected boolean doError(Throwable throwable, BaseResponse<BindVehicle> response) {
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

  /**
   * Adding hands info to the model, which sets its owner ids in place before sending, so the
   * caller's object has been changed by the time this returns.
   */
  @Override
  public void addVehicle(UserBean user, VehicleInfo info) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    if (context != null && model != null) {
      model.addVehicle2(context, user, info, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
        @Override
        protected void onResponse(BaseResponse<String> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            // The result data of an add is a String and is passed to the view as is.
            view.onVehicleAdded(null, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<String> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onVehicleAdded(throwable, null);
          }
        }

        @Override
        protected boolean doError(Throwable throwable, BaseResponse<String> response) {
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

  /**
   * Deletion sends the user's id and type together with the vehicle id, and the view gets the
   * server's String result.
   */
  @Override
  public void deleteVehicle(UserBean user, int vehicleId) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    if (context != null && model != null) {
      model.deleteVehicle2(context, user, vehicleId, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
        @Override
        protected void onResponse(BaseResponse<String> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onVehicleDeleted(null, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<String> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onVehicleDeleted(throwable, null);
          }
        }

        @Override
        protected boolean doError(Throwable throwable, BaseResponse<String> response) {
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

  /**
   * Like addVehicle, the model rewrites the modify object's owner ids before sending it.
   */
  @Override
  public void modifyVehicle(UserBean user, VehicleInfoModify vehicleInfoModify) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    if (context != null && model != null) {
      model.modifyVehicle(context, user, vehicleInfoModify, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
        @Override
        protected void onResponse(BaseResponse<String> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onVehicleModified(null, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<String> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onVehicleModified(throwable, null);
          }
        }

        @Override
        protected boolean doError(Throwable throwable, BaseResponse<String> response) {
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

  /**
   * Loads car care records for one vehicle and reports them through onCarCareLoaded.
   */
  @Override
  public void loadCarCare(UserBean user, int vehicleId) {
    Context context = getContext();
    VehicleInfoModel model = getModel();
    if (context != null && model != null) {
      model.getCarCare(context, user, vehicleId, new BaseModel.LifecycleObserver<BaseResponse<List<CarCareResponse>>>() {

        @Override
        protected void onResponse(BaseResponse<List<CarCareResponse>> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onCarCareLoaded(null, response.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<List<CarCareResponse>> response) {
          VehicleInfoView view = getView();
          if (view != null) {
            view.onCarCareLoaded(throwable, null);
          }
        }

        // Same toast fallback as the other handlers.
        @Override
        protected boolean doError(Throwable throwable, BaseResponse<List<CarCareResponse>> response) {
          if (!super.doError(throwable, response)) {
            BaseModel.toast(throwable);
          }

          return false;
        }
      });
    }
  }

}
