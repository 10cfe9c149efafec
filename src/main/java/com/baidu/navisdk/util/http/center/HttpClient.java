/*
 * Requests go as HttpRequest tasks added and removed by object, or as GET and POST calls with
 * parameters, a callback and options.
 */
package com.baidu.navisdk.util.http.center;

import java.util.HashMap;

/** Sends the SDK's HTTP requests. */
public interface HttpClient {
    void addTask(HttpRequest httpRequest);

    void removeTask(HttpRequest httpRequest);

    void sendGet(String url, HashMap<String, String> params, HttpCallback2 callback, HttpOptions option);

    void sendPost(String url, HashMap<String, String> params, HttpCallback2 callback, HttpOptions option);
}
