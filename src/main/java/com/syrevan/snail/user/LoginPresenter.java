/*
 * Turns user actions into model requests and reports each outcome to a UserView: phone/password
 * login, verification codes, saving WeChat profile data for a user, a refresh of the local vehicle
 * brand table, and a WeChat authorization chain. Every entry point first fetches the model and
 * context and returns silently if either is null. Responses arrive through
 * BaseModel.LifecycleObserver, whose doError shows a toast for errors the base class did not
 * handle; onError or onResponse then reach the view only if it is still attached. createModel
 * registers this presenter with AuthObservable and destroy unregisters it, so auth codes reach
 * onAuthCode only between those two calls. The WeChat chain runs bindActivity, auth request,
 * onAuthCode, access token, refresh token, user info, and every failing step ends in
 * onTokenReceived(null, null).
 */
package com.syrevan.snail.user;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.greendao.BrandEntityDao;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.WeChatToken;
import com.syrevan.snail.model.bean.WeChatUserInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PackageUtils;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ThreadPoolManager;
import com.syrevan.snail.wxapi.AuthListener;
import com.syrevan.snail.wxapi.AuthObservable;
import com.syrevan.snail.wxapi.AuthObserverHelper;

import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.greenrobot.greendao.AbstractDao;

/**
 * 用户操作控制器
 */

public class LoginPresenter extends BasePresenter<UserModelApi, UserView> implements UserPresenterApi, AuthListener {

    /**
     * 登录
     * @param phone 手机号
     * @param password 密码
     * @param userType 用户类型
     */
    @Override
    public void login(String phone, String password, UserType userType) {
        UserModelApi model = getModel();
        Context context = getContext();
        // When context or model is null the call returns with no view callback at all, so the view
        // gets no result for this request.
        if (context == null || model == null) {
            return;
        }
        model.login2(context, phone, password, userType, new BaseModel.LifecycleObserver<BaseResponse<UserBean>>() {

            @Override
            protected boolean doError(Throwable throwable, BaseResponse<UserBean> originData) {
                // A toast is shown only when super.doError reports false; this override itself
                // always returns false, whatever the base class decided.
                if (!super.doError(throwable, originData)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<UserBean> originData) {
                UserView view = getView();
                if (view != null) {
                    view.onLoginResult(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<UserBean> originData) {
                UserBean user = originData.getResultData();
                // The caller's userType is stored on the returned UserBean, so the view receives
                // the user together with the type chosen at login.
                user.setUserType(userType);
                UserView view = getView();
                if (view != null) {
                    view.onLoginResult(null, user);
                }
            }
        });
    }

    /**
     * 发送验证码
     * @param phone 手机号
     */
    @Override
    public void sendCode(String phone) {
        UserModelApi model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.sendVerificationCode(context, phone, new BaseModel.LifecycleObserver<BaseResponse<String>>() {

            @Override
            protected boolean doError(Throwable throwable, BaseResponse<String> originData) {
                if (!super.doError(throwable, originData)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<String> originData) {
                UserView view = getView();
                if (view != null) {
                    view.onSendCodeResult(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> originData) {
                UserView view = getView();
                if (view != null) {
                    // The result string from the server is passed straight through as the view's
                    // second argument; the throwable is null on this path.
                    view.onSendCodeResult(null, originData.getResultData());
                }
            }
        });
    }

    /**
     * Reloads the local vehicle brand table when it is stale: car brands first, then motorcycle
     * brands, with a loading indicator shown for the whole run.
     */
    @Override
    public void cancelRequests() {
        // 本地车标数据不足或超过15天未更新时重新拉取
        String brandTime = new PreferenceHelper(SnailApplication.getInstance(), "app_info").getString2("Brand", "");
        Date lastBrandDate = DateUtils.parseDate(brandTime);
        // The refresh is skipped only when both conditions hold, and count() is unfiltered, so car
        // and motorcycle rows count together; e.g. 120 rows stamped 10 days ago returns here,
        // while 120 rows stamped 16 days ago, or 40 rows stamped today, go on to reload.
        if (GreenDaoManager.getInstance().getSession().getBrandEntityDao().count() > 50
                && DateUtils.daysBetween(lastBrandDate, DateUtils.now()) <= 15) {
            return;
        }

        final Context context = getContext();
        final UserModelApi model = getModel();
        final UserView view = getView();
        // Unlike the other requests this one also needs a live view, because showLoading is called
        // before the request starts.
        if (context == null || model == null || view == null) {
            return;
        }

        view.showLoading("车标数据更新中...");
        // Motorcycle brands are requested only from saveCarBrands, after the car rows are stored,
        // so the two requests never overlap.
        model.loadBrandList(context, VehicleType.CAR.getId(), new BaseModel.LifecycleObserver<BaseResponse<List<BrandEntity>>>() {
            @Override
            protected boolean doError(Throwable throwable, BaseResponse<List<BrandEntity>> originData) {
                // No toast is shown for this refresh; onError only hides the loading indicator,
                // and on this path the motorcycle request is never started.
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<List<BrandEntity>> originData) {
                IView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<BrandEntity>> originData) {
                List<BrandEntity> cars = originData.getResultData();
                // An empty car list ends the refresh here: the stored rows and the timestamp stay
                // unchanged, so the next call checks staleness again.
                if (ListUtils.isEmpty(cars)) {
                    IView view = getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                } else {
                    // Sorting and database writes run on the thread pool; saveCarBrands then posts
                    // back through mHandler before starting the next request.
                    ThreadPoolManager.getInstance().execute(() -> saveCarBrands(cars));
                }
            }

            private void saveCarBrands(List<BrandEntity> cars) {
                // Rows are sorted by BrandEntity's natural ordering, so they are inserted in that
                // order.
                Collections.sort(cars);
                AbstractDao brandEntityDao = GreenDaoManager.getInstance().getSession().getBrandEntityDao();
                // Only rows of the car type are deleted, so motorcycle rows survive; the delete
                // runs in SQL without detaching entities from the session's identity scope.
                brandEntityDao.queryBuilder().where(BrandEntityDao.Properties.Type.eq(VehicleType.CAR.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                // insertInTx writes the whole sorted list in one transaction.
                brandEntityDao.insertInTx(cars);
                // The timestamp is written right after the car insert, so the 15-day check counts
                // from this point even if the motorcycle step then fails.
                new PreferenceHelper(SnailApplication.getInstance(), "app_info").putString2("Brand", DateUtils.formatDateTime(DateUtils.now()));

                // The motorcycle request is posted to mHandler's thread instead of being started
                // from the pool thread.
                mHandler.post(() -> loadMotorcycleBrands());
            }

            private void loadMotorcycleBrands() {
                Context context = getContext();
                final UserModelApi model = getModel();
                // If context or model is gone by now, the chain stops here and hideLoading is not
                // called on this path.
                if (context == null || model == null) {
                    return;
                }

                model.loadBrandList(context, VehicleType.MOTORCYCLE.getId(), new BaseModel.LifecycleObserver<BaseResponse<List<BrandEntity>>>() {
                    @Override
                    protected boolean doError(Throwable throwable, BaseResponse<List<BrandEntity>> originData) {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable throwable, BaseResponse<List<BrandEntity>> originData) {
                        IView view = getView();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onResponse(BaseResponse<List<BrandEntity>> originData) {
                        List<BrandEntity> motorcycles = originData.getResultData();
                        // Same rule as for cars: an empty motorcycle list keeps the existing
                        // motorcycle rows, and only the loading indicator is hidden.
                        if (ListUtils.isEmpty(motorcycles)) {
                            IView view = getView();
                            if (view != null) {
                                view.hideLoading();
                            }
                        } else {
                            ThreadPoolManager.getInstance().execute(() -> saveMotorcycleBrands(motorcycles));
                        }
                    }

                    private void saveMotorcycleBrands(List<BrandEntity> motorcycles) {
                        Collections.sort(motorcycles);
                        AbstractDao brandEntityDao = GreenDaoManager.getInstance().getSession().getBrandEntityDao();
                        // Deletes only motorcycle rows, leaving the car rows that were just saved.
                        brandEntityDao.queryBuilder().where(BrandEntityDao.Properties.Type.eq(VehicleType.MOTORCYCLE.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                        brandEntityDao.insertInTx(motorcycles);
                        new PreferenceHelper(SnailApplication.getInstance(), "app_info").putString2("Brand", DateUtils.formatDateTime(DateUtils.now()));
                        // hideLoading is posted to mHandler only after the insert, so it marks the
                        // end of the whole car-plus-motorcycle refresh.
                        mHandler.post(() -> {
                            IView view = getView();
                            if (view != null) {
                                view.hideLoading();
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public UserModelApi createModel() {
        // Registering here links auth-code delivery to the model's creation; destroy removes this
        // observer again.
        AuthObservable.getInstance().addObserver(this);
        return new UserModelImpl();
    }

    @Override
    public void destroy() {
        // The base presenter is torn down first, then this observer is removed, so later auth
        // broadcasts no longer call update.
        super.destroy();
        AuthObservable.getInstance().deleteObserver(this);
    }

    /**
     * 发起微信授权登录
     * @param context 上下文
     */
    @Override
    public void bindActivity(BaseActivity<?> context) {
        // If the package is missing, the view gets onTokenReceived(null, null), the same signal
        // that every later failure in the chain uses.
        boolean installed = PackageUtils.isPackageAvailable(context, "com.tencent.mm");

        if (!installed) {
            UserView view = getView();
            if (view != null) {
                view.onTokenReceived(null, null);
            }
            return ;
        }

        // 拉起微信授权
        sendWeChatAuthRequest();
    }

    /**
     * 绑定微信信息
     * @param user 用户信息
     * @param openName 微信名称
     * @param openImage 微信头像
     */
    @Override
    public void register(UserBean user, String openName, String openImage) {
        UserModelApi model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // Only the userId is sent, along with the new name and image; the UserBean passed in is
        // returned to the view on both paths.
        model.updateWeChatInfo(
                context,
                user.userId,
                openName,
                openImage,
                new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected boolean doError(Throwable throwable, BaseResponse<String> originData) {
                if (!super.doError(throwable, originData)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<String> originData) {
                UserView view = getView();
                if (view != null) {
                    // On failure the user object is returned unchanged, without the new WeChat
                    // fields.
                    view.onRegisterResult(throwable, user);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> originData) {
                // The bean's fields change only after the server accepts the update.
                user.wxName = openName;
                user.wxImage = openImage;

                UserView view = getView();
                if (view != null) {
                    view.onRegisterResult(null, user);
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Callback from java.util.Observable; passes the observable, the data and this listener to
        // AuthObserverHelper.dispatchAuth.
        AuthObserverHelper.dispatchAuth(this, observable, data);
    }

    @Override
    public void onAuthCode(String authCode) {
        // A blank code ends the chain with onTokenReceived(null, null); any other code is
        // exchanged for a token.
        if (!StringUtils.isBlank(authCode)) {
            requestWeChatToken(authCode);
        } else {
            UserView view = getView();
            if (view != null) {
                view.onTokenReceived(null, null);
            }
        }
    }

    /**
     * First network step: exchanges the auth code for a token JSON string and passes on only its
     * refresh_token.
     */
    private void requestWeChatToken(String authCode) {
        UserModelApi model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.getWeChatAccessToken(context, authCode, new DisposableObserver<String>() {
            @Override
            public void onNext(String t) {
                // The raw string is parsed here with Gson; only a null parse result is treated as
                // failure.
                WeChatToken token = new Gson().fromJson(t, WeChatToken.class);

                if (token != null) {
                    requestWeChatRefreshToken(token.refresh_token);
                } else {
                    UserView view = getView();
                    if (view != null) {
                        view.onTokenReceived(null, null);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                UserView view = getView();
                if (view != null) {
                    view.onTokenReceived(null, null);
                }
            }

            // Nothing to do on completion, because onNext or onError has already reported to the
            // view.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Second step: refreshes the token, then passes the new access_token and openid to the
     * user-info request.
     */
    private void requestWeChatRefreshToken(String refreshToken) {
        UserModelApi model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.refreshWeChatToken(context, refreshToken, new DisposableObserver<String>() {
            @Override
            public void onNext(String t) {
                WeChatToken token = new Gson().fromJson(t, WeChatToken.class);

                if (token != null) {
                    fetchWeChatUserInfo(token.access_token, token.openid);
                } else {
                    UserView view = getView();
                    if (view != null) {
                        view.onTokenReceived(null, null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                UserView view = getView();
                if (view != null) {
                    view.onTokenReceived(null, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Final step: fetches the profile JSON and reports nickname and headimgurl; a null parse
     * result reports (null, null), the same as an error.
     */
    private void fetchWeChatUserInfo(String accessToken, String openId) {
        UserModelApi model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.getUserInfo2(context, accessToken, openId, new DisposableObserver<String>() {
            @Override
            public void onNext(String t) {
                WeChatUserInfo userInfo = new Gson().fromJson(t, WeChatUserInfo.class);
                UserView view = getView();
                if (view != null) {
                    view.onTokenReceived(userInfo != null ? userInfo.nickname : null,
                            userInfo != null ? userInfo.headimgurl : null);
                }
            }

            @Override
            public void onError(Throwable e) {
                UserView view = getView();
                if (view != null) {
                    view.onTokenReceived(null, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a SendAuth request through the SDK; the result comes back later through
     * AuthObservable, update and onAuthCode, not as a return value here.
     */
    private void sendWeChatAuthRequest() {
        IWXAPI wxApi = SnailApplication.getInstance().getWxApi();
        // A second installation check, this time through the SDK, with the same failure signal to
        // the view.
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_userinfo";
            request.state = "wx_login_manmankai";
            wxApi.sendReq(request);
        } else {
            UserView view = getView();
            if (view != null) {
                view.onTokenReceived(null, null);
            }
        }
    }

}
