/*
 * Reports a result together with a throwable, or an error on its own.
 */
package com.syrevan.snail.base.request;

/**
 * 回调工具
 */
public interface RequestCallback<T> {

	void onResponse(Throwable throwable, T t);

    void onError(Throwable throwable);
}
