/*
 * A single callback that CallbackMap calls with the key and the displaced value.
 */
package com.baidu.navisdk.model

/** Told when an entry leaves a [CallbackMap], by removal or by being replaced. */
interface RemovalListener<K, V> {
    fun onRemoved(key: K?, value: V?)
}
