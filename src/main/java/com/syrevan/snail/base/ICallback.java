/*
 * Single-method callback handing one value of type T to a receiver.
 */
package com.syrevan.snail.base;

public interface ICallback<T> {
    void callback(T t);
}
