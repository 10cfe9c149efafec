/*
 * Implements the registration model by calling the user service from RetrofitClient, wrapping each
 * call with BaseModel.request and subscribing the caller's observer. Registration and code sending
 * pass their fields as service arguments, while password reset builds a JSON request body.
 */
package com.syrevan.snail.user;

import android.content.Context;

import com.google.gson.Gson;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterModelImpl extends BaseModel implements RegisterModel {

    @Override
    public void registerAccount(Context context, String name, String password, String realName, String mobile, String code, Observer<BaseResponse<UserBean>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().register(name, password, realName, mobile, code)).subscribe(observer);
    }

    @Override
    public void sendRegisterCode(Context context, String number, Observer<BaseResponse<String>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().sendCode(number)).subscribe(observer);
    }

    @Override
    public void requestPasswordReset(Context context, String name, String password, String realName, String mobile, String code, Observer<BaseResponse> observer) {
        // The keys are the JSON field names sent to the service; the realName argument goes under
        // OwnerName and name goes under Username.
        Map<String, String> params = new HashMap<>(5);
        params.put("Username", name);
        params.put("Password", password);
        params.put("OwnerName", realName);
        params.put("Mobile", mobile);
        params.put("Code", code);
        // The map is serialized with Gson and sent through forget as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(params));
        request(RetrofitClient.getInstance(context).getUserService().forget(requestBody)).subscribe(observer);
    }
}
