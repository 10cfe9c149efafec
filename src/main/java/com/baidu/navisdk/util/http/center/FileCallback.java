/*
 * Abstract callback whose handlers receive the status code and a File, with failure also receiving
 * the error.
 */
package com.baidu.navisdk.util.http.center;

import java.io.File;

public abstract class FileCallback implements HttpCallback2 {
    public abstract void onSuccess(int statusCode, File file);
    public abstract void onFailure(int statusCode, Throwable error, File file);
}
