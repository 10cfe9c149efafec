/*
 * OkHttp interceptor that only logs. An IOException from further down the chain is logged and
 * rethrown as the same object, and a response whose code is outside 200–299 is logged and then
 * returned unchanged.
 */
package com.syrevan.snail.net.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs failed calls: network errors and non-2xx answers. Both still reach the caller unchanged,
 * so a 401 goes on to the re-login handling.
 */
public class ErrorInterceptor implements Interceptor {

    private static final String TAG = "Http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.w(TAG, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
        // isSuccessful covers codes 200 to 299, so redirects and all 4xx and 5xx answers are
        // logged here.
        if (!response.isSuccessful()) {
            Log.w(TAG, request.method() + " " + request.url() + " answered " + response.code() + " " + response.message());
        }
        return response;
    }
}
