/*
 * Adds the signed-in user's token to each outgoing request. The user is read from AccountManager
 * on every call, so a sign-in or sign-out applies from the next request onward.
 */
package com.syrevan.snail.net.http.interceptor;

import android.text.TextUtils;

import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token in the Authorization header; without a user or token the
 * request goes out unchanged.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UserBean user = AccountManager.getInstance().getCurrentUser();
        // header() replaces any Authorization header already on the request rather than adding a
        // second one.
        if (user != null && !TextUtils.isEmpty(user.token)) {
            // The server takes the bare token, as the mini-program pay links send it.
            request = request.newBuilder()
                    .header("Authorization", user.token)
                    .build();
        }
        return chain.proceed(request);
    }
}
