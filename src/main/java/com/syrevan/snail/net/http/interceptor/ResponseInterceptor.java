/*
 * Times each call from just before proceed until the response returns, then logs the method, url,
 * status and elapsed milliseconds at debug level.
 */
package com.syrevan.snail.net.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call with its status and duration; the response is passed on as it came.
 */
public class ResponseInterceptor implements Interceptor {

    private static final String TAG = "Http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // If proceed throws, the exception passes straight through and the log line below never
        // runs, so failed calls are not timed here.
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
