/*
 * Handles the registration screen by passing each request to a RegisterModelImpl and reporting the
 * outcome to RegisterView. All three operations follow one pattern: return silently when context
 * or model is null, show a toast for errors the base observer left unhandled, then pass either the
 * throwable or the result to the view if it is still attached. The model comes from createModel,
 * which the base presenter is expected to call before these methods can do any work.
 */
package com.syrevan.snail.user;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

public class RegisterPresenterImpl extends BasePresenter<RegisterModel, RegisterView> implements RegisterPresenter {

    @Override
    public RegisterModel createModel() {
        return new RegisterModelImpl();
    }

    @Override
    public void register(String name, String password, String realName, String mobile, String code) {
        RegisterModel model = getModel();
        Context context = getContext();
        // Without context or model nothing is sent and the view receives no onRegisterResult, so
        // any waiting state in the view is left as it is.
        if (context == null || model == null) {
            return;
        }
        model.registerAccount(context, name, password, realName, mobile, code, new BaseModel.LifecycleObserver<BaseResponse<UserBean>>() {

            @Override
            protected boolean doError(Throwable throwable, BaseResponse<UserBean> originData) {
                // The toast appears only when super.doError returns false; this override always
                // returns false itself.
                if (!super.doError(throwable, originData)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<UserBean> originData) {
                RegisterView view = getView();
                if (view != null) {
                    view.onRegisterResult(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<UserBean> originData) {
                RegisterView view = getView();
                if (view != null) {
                    // The UserBean in the server's result data goes to the view unchanged; on the
                    // error path the view gets null instead.
                    view.onRegisterResult(null, originData.getResultData());
                }
            }
        });
    }

    @Override
    public void sendCode(String number) {
        RegisterModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.sendRegisterCode(context, number, new BaseModel.LifecycleObserver<BaseResponse<String>>() {

            @Override
            protected boolean doError(Throwable throwable, BaseResponse<String> originData) {
                if (!super.doError(throwable, originData)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<String> originData) {
                RegisterView view = getView();
                if (view != null) {
                    view.onSendCodeResult(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> originData) {
                RegisterView view = getView();
                if (view != null) {
                    view.onSendCodeResult(null, originData.getResultData());
                }
            }
        });
    }

    @Override
    public void resetPassword(String name, String password, String realName, String mobile, String code) {
        RegisterModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }

        // The raw BaseResponse type is used because only success or failure matters here, not any
        // result data.
        model.requestPasswordReset(context, name, password, realName, mobile, code, new BaseModel.LifecycleObserver<BaseResponse>() {

            @Override
            protected boolean doError(Throwable throwable, BaseResponse originData) {
                if (!super.doError(throwable, originData)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse originData) {
                RegisterView view = getView();
                if (view != null) {
                    // A failed reset reports false together with the throwable; success reports
                    // true with a null throwable.
                    view.onResetPasswordResult(throwable, false);
                }
            }

            @Override
            protected void onResponse(BaseResponse originData) {
                RegisterView view = getView();
                if (view != null) {
                    view.onResetPasswordResult(null, true);
                }
            }
        });
    }
}
