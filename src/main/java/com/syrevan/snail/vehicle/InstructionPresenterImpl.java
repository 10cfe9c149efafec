/*
 * Drives the instruction screen. Each action first checks that model, view and context are all
 * present and otherwise does nothing, then calls InstructionModelImpl with a LifecycleObserver
 * whose callbacks forward the outcome to InstructionView. Callbacks fetch the view again instead
 * of reusing the one checked at the start, since it may be gone by the time the response arrives.
 * Send and revoke wrap the request in a loading indicator that each outcome path hides, while
 * listing shows none.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.InstructionModel;
import com.syrevan.snail.contract.InstructionPresenter;
import com.syrevan.snail.contract.InstructionView;
import com.syrevan.snail.model.request.data.Instruction;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InstructionResponse;

import java.util.List;

public class InstructionPresenterImpl extends BasePresenter<InstructionModel, InstructionView> implements InstructionPresenter {

  /**
   * Creates the model this presenter talks to; each call builds a fresh InstructionModelImpl.
   */
  @Override
  public InstructionModel createModel() {
    return new InstructionModelImpl();
  }

  @Override
  public void getInstructions(String deviceNumber) {
    InstructionModel model = getModel();
    InstructionView view = getView();
    Context context = getContext();
    if (model != null && view != null && context != null) {
      model.queryInstructions(context, deviceNumber, new BaseModel.LifecycleObserver<BaseResponse<List<InstructionResponse>>>() {

        @Override
        protected void onResponse(BaseResponse<List<InstructionResponse>> baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.showInstructions(baseResponse.getResultData());
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse<List<InstructionResponse>> baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            // A failed load is reported as a null list, so the view must treat null as the error
            // case, not as an empty result.
            view.showInstructions(null);
          }
        }
      });
    }
  }

  @Override
  public void sendInstructionWithParams(final String deviceNumber, final int instructionType, final String instructionName, final String instructionParams) {
    InstructionModel model = getModel();
    InstructionView view = getView();
    Context context = getContext();
    if (model != null && view != null && context != null) {
      view.showLoading("正在发送指令...");

      model.sendInstruction(context, new Instruction(deviceNumber, instructionType, instructionName, instructionParams),
          new BaseModel.LifecycleObserver<BaseResponse>() {

        @Override
        protected void onResponse(BaseResponse baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.hideLoading();
            // The second argument is 0 from this presenter on success and failure alike.
            view.showSendResult(true, 0);
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.hideLoading();
            view.showSendResult(false, 0);
          }
        }

        // This path repeats the failure report itself, so loading is hidden and the view learns of
        // the failure here too; when the base handler does not take care of the error, the
        // throwable is shown as a toast. It returns true, unlike the vehicle presenter's handlers,
        // which return false.
        @Override
        protected boolean doError(Throwable throwable, BaseResponse baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.hideLoading();
            view.showSendResult(false, 0);
          }

          if (!super.doError(throwable, baseResponse)) {
            BaseModel.toast(throwable);
          }
          return true;
        }
      });
    }
  }

  @Override
  public void deleteInstruction(int instructionId) {
    InstructionModel model = getModel();
    InstructionView view = getView();
    Context context = getContext();
    if (model != null && view != null && context != null) {
      // Revoking follows the same pattern as sending but reports through showDeleteResult.
      view.showLoading("正在撤销指令...");

      model.deleteInstruction(context, instructionId, new BaseModel.LifecycleObserver<BaseResponse>() {

        @Override
        protected void onResponse(BaseResponse baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.hideLoading();
            view.showDeleteResult(true, 0);
          }
        }

        @Override
        protected void onError(Throwable throwable, BaseResponse baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.hideLoading();
            view.showDeleteResult(false, 0);
          }
        }

        // Mirrors the send handler: hide loading, report failure, toast unless the base handler
        // took care of it, and return true.
        @Override
        protected boolean doError(Throwable throwable, BaseResponse baseResponse) {
          InstructionView view = getView();
          if (view != null) {
            view.hideLoading();
            view.showDeleteResult(false, 0);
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
