/*
 * Runs fence add, update and delete requests through the FenceModel from createModel and reports
 * each outcome to the attached AlarmFenceView. Every method does nothing when the model or context
 * is missing. Each request's observer maps its result onto a single view call, onSubmitResult,
 * where null means success and a Throwable means failure. This way the view needs only one result
 * handler for all three actions.
 */
package com.syrevan.snail.fence;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.model.response.BaseResponse;

public class AlarmFencePresenterImpl extends BasePresenter<FenceModel, AlarmFenceView>
    implements AlarmFencePresenter {
  @Override
  public void addFence(FenceAdd fence) {
    FenceModel model = getModel();
    Context context = getContext();
    // Without a context the request can't be built, so the call is dropped and the view gets no
    // callback.
    if (context != null && model != null) {
      model.addFence2(context, fence, new BaseModel.LifecycleObserver<BaseResponse>() {

        @Override
        protected void onError(Throwable e, BaseResponse data) {
          // The view is looked up when the result arrives, not when the request starts, since it
          // may have been detached in the meantime.
          AlarmFenceView view = getView();
          if (view != null) {
            view.onSubmitResult(e);
          }
        }

        @Override
        protected void onResponse(BaseResponse data) {
          AlarmFenceView view = getView();
          if (view != null) {
            // A response that arrives but reports no success still reaches the view as a failure,
            // carrying a fixed message.
            view.onSubmitResult(data.success() ? null : new Throwable("提交失败"));
          }
        }
      });
    }
  }

  @Override
  public void updateFence(FenceUpdate fence) {
    FenceModel model = getModel();
    Context context = getContext();
    if (context != null && model != null) {
      model.updateFence2(context, fence, new BaseModel.LifecycleObserver<BaseResponse>() {

        @Override
        protected void onError(Throwable e, BaseResponse data) {
          AlarmFenceView view = getView();
          if (view != null) {
            view.onSubmitResult(e);
          }
        }

        @Override
        protected void onResponse(BaseResponse data) {
          AlarmFenceView view = getView();
          if (view != null) {
            view.onSubmitResult(data.success() ? null : new Throwable("提交失败"));
          }
        }
      });
    }
  }

  @Override
  public void deleteFence(int id) {
    FenceModel model = getModel();
    Context context = getContext();
    if (context != null && model != null) {
      model.deleteFence2(context, id, new BaseModel.LifecycleObserver<BaseResponse>() {

        @Override
        protected void onError(Throwable e, BaseResponse data) {
          AlarmFenceView view = getView();
          if (view != null) {
            view.onSubmitResult(e);
          }
        }

        @Override
        protected void onResponse(BaseResponse data) {
          AlarmFenceView view = getView();
          if (view != null) {
            view.onSubmitResult(data.success() ? null : new Throwable("提交失败"));
          }
        }
      });
    }
  }

  @Override
  public FenceModel createModel() {
    return new FenceModelImpl();
  }
}
