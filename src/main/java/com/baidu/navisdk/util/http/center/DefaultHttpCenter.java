/*
 * Provides the HttpClient singleton, which is created lazily the first time getInstance is called.
 * Creation is guarded by double-checked locking on a private lock object, so concurrent first
 * calls build at most one instance.
 */
package com.baidu.navisdk.util.http.center;

import java.util.HashMap;

public class DefaultHttpCenter implements HttpClient {

    private DefaultHttpCenter() {}

    private static HttpClient instance = null;
    private static final Object lock = new Object();

    // 类内会改变instance的方法要放到锁内执行
    public static HttpClient getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DefaultHttpCenter();
                }
            }
        }
        return instance;
    }


    @Override
    public void addTask(HttpRequest httpRequest) {

    }

    @Override
    public void removeTask(HttpRequest httpRequest) {

    }

    @Override
    public void sendGet(String url, HashMap<String, String> params, HttpCallback2 callback, HttpOptions option) {
        // A null option is replaced with a new default HttpOptions.
        if (option == null) {
            option = new HttpOptions();
        }
    }

    @Override
    public void sendPost(String url, HashMap<String, String> params, HttpCallback2 callback, HttpOptions option) {
        if (option == null) {
            option = new HttpOptions();
        }
    }
}
