/*
 * A presenter that turns the fence screen's calls into model requests with observers and sends the
 * outcome back to FenceView. The list query has its own observer, which forwards the result list
 * to showFences and errors to showError. Add, update and delete share SubmitObserver, which
 * reports only through showError. Each request first checks that there is both a context and a
 * model.
 */
package com.syrevan.snail.fence;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.contract.FenceModel;
import com.syrevan.snail.contract.FencePresenter;
import com.syrevan.snail.contract.FenceView;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

/**
 * Presenter for the electronic fences of a vehicle. Add, update and delete report through
 * showError, with a null error on success; the list arrives through showFences.
 */
public class ElectronicFencePresenterImpl extends BasePresenter<FenceModel, FenceView> implements FencePresenter {

  @Override
  public FenceModel createModel() {
    // Every fence request of this presenter goes through a FenceListModel.
    return new FenceListModel();
  }

  @Override
  public void addFence(FenceAdd fenceAdd) {
    FenceModel model = getModel();
    Context context = getContext();
    // With no context or no model, the request is not sent and the view gets no callback.
    if (context != null && model != null) {
      model.addFence(context, fenceAdd, new SubmitObserver());
    }
  }

  @Override
  public void getFenceList(int tuid) {
    FenceModel model = getModel();
    Context context = getContext();
    if (context != null && model != null) {
      model.getFenceList(context, tuid, new BaseModel.LifecycleObserver<BaseResponse<List<FenceResponse>>>() {

        @Override
        protected void onError(Throwable e, BaseResponse<List<FenceResponse>> data) {
          FenceView view = getView();
          // A view that is gone receives nothing, and the result is dropped.
          if (view != null) {
            view.showError(e);
          }
        }

        @Override
        protected void onResponse(BaseResponse<List<FenceResponse>> data) {
          FenceView view = getView();
          if (view != null) {
            // Only the result list is passed on, and it may be null; showFences treats null like
            // an empty list.
            view.showFences(data.getResultData());
          }
        }
      });
    }
  }

  @Override
  public void deleteFence(int fenceId) {
    FenceModel model = getModel();
    Context context = getContext();
    if (context != null && model != null) {
      // Each submit gets a fresh SubmitObserver, which keeps no state between requests.
      model.deleteFence(context, fenceId, new SubmitObserver());
    }
  }

  @Override
  public void updateFence(FenceUpdate fenceUpdate) {
    FenceModel model = getModel();
    Context context = getContext();
    if (context != null && model != null) {
      model.updateFence(context, fenceUpdate, new SubmitObserver());
    }
  }

  /**
   * Shared result handling of add, update and delete.
   */
  private class SubmitObserver extends BaseModel.LifecycleObserver<BaseResponse> {

    @Override
    protected void onError(Throwable e, BaseResponse data) {
      FenceView view = getView();
      if (view != null) {
        view.showError(e);
      }
    }

    @Override
    protected void onResponse(BaseResponse data) {
      FenceView view = getView();
      if (view != null) {
        // The response body is not inspected; reaching onResponse alone counts as success.
        view.showError(null);
      }
    }
  }
}
