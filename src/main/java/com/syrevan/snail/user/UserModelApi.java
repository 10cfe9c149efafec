/*
 * Declares the network calls behind the login screen. Every method takes a Context and an RxJava
 * Observer and returns nothing; the answer, or the error, reaches the observer once the request
 * completes. Server answers come wrapped in BaseResponse.
 */
package com.syrevan.snail.user;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;

import io.reactivex.Observer;

import java.util.List;

/**
 * Login, verification code, vehicle brand and WeChat requests. The WeChat calls answer with the
 * raw JSON text.
 */
public interface UserModelApi extends IModel {

    /**
     * Company accounts log in with name and password, private users with mobile and SMS code.
     */
    void login2(Context context, String account, String password, UserType userType, Observer<BaseResponse<UserBean>> observer);

    void sendVerificationCode(Context context, String mobile, Observer<BaseResponse<String>> observer);

    /**
     * type is passed to the server unchanged to pick which brand list is loaded.
     */
    void loadBrandList(Context context, int type, Observer<BaseResponse<List<BrandEntity>>> observer);

    void getWeChatAccessToken(Context context, String code, Observer<String> observer);

    void refreshWeChatToken(Context context, String refreshToken, Observer<String> observer);

    /**
     * The access token and open id both come from the answer of an earlier token request.
     */
    void getUserInfo2(Context context, String accessToken, String openId, Observer<String> observer);

    void updateWeChatInfo(Context context, String userId, String wxName, String wxImage, Observer<BaseResponse<String>> observer);
}
