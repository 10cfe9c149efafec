/*
 * Abstract callback whose success and failure handlers both receive the status code and the raw
 * response bytes.
 */
package com.baidu.navisdk.util.http.center;

public abstract class ByteArrayCallback implements HttpCallback2 {
    public abstract void onSuccess(int statusCode, byte[] body);
    public abstract void onFailure(int statusCode, byte[] body, Throwable error);
}
