/*
 * Each request takes its service from RetrofitClient for the given context, builds the call and
 * subscribes the caller's observer; nothing is kept between calls. login2 is the only method with
 * logic: the user type selects one of three server endpoints.
 */
package com.syrevan.snail.user;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.model.api.UserService;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;

import io.reactivex.Observer;

import java.util.List;

/**
 * Sends the login screen's requests through the shared RetrofitClient; every call goes through
 * BaseModel.request before subscribing.
 */
public class UserModelImpl extends BaseModel implements UserModelApi {

    @Override
    public void login2(Context context, String account, String password, UserType userType, Observer<BaseResponse<UserBean>> observer) {
        // The type checks run in order, so a type that is both super and private takes the super
        // login.
        UserService service = RetrofitClient.getInstance(context).getUserService();
        if (userType.isSuper()) {
            // The super login sends only the account; the password is not used on this path.
            request(service.superLogin(account)).subscribe(observer);
        } else if (userType.isPrivate()) {
            // Private users log in with mobile and SMS code; the type tells the server which kind.
            request(service.codeLogin(userType.getId(), account, password)).subscribe(observer);
        } else {
            // All other types, company accounts included, log in with account and password.
            request(service.login(account, password)).subscribe(observer);
        }
    }

    @Override
    public void sendVerificationCode(Context context, String mobile, Observer<BaseResponse<String>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().sendCode(mobile)).subscribe(observer);
    }

    @Override
    public void loadBrandList(Context context, int type, Observer<BaseResponse<List<BrandEntity>>> observer) {
        request(RetrofitClient.getInstance(context).getVehicleService().getVehicleBrandList(type)).subscribe(observer);
    }

    @Override
    public void getWeChatAccessToken(Context context, String code, Observer<String> observer) {
        // WeChat OAuth code exchange: the code from the authorisation step is traded for an access
        // token under the authorization_code grant.
        request(RetrofitClient.getInstance(context).getUserService().getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")).subscribe(observer);
    }

    @Override
    public void refreshWeChatToken(Context context, String refreshToken, Observer<String> observer) {
        // The refresh_token grant renews the access token without a new authorisation by the user.
        request(RetrofitClient.getInstance(context).getUserService().getRefreshAccessToken("YOUR_WX_APP_ID", refreshToken, "refresh_token")).subscribe(observer);
    }

    @Override
    public void getUserInfo2(Context context, String accessToken, String openId, Observer<String> observer) {
        request(RetrofitClient.getInstance(context).getUserService().getUserInfo(accessToken, openId)).subscribe(observer);
    }

    @Override
    public void updateWeChatInfo(Context context, String userId, String wxName, String wxImage, Observer<BaseResponse<String>> observer) {
        // Stores the WeChat name and head image on the app's server for the given user id.
        request(RetrofitClient.getInstance(context).getUserService().updateWXInfo(userId, wxName, wxImage)).subscribe(observer);
    }
}
