/*
 * Wraps a HashMap whose reads and writes lock on the map itself, and reports each displaced value
 * to an optional listener.
 */
package com.baidu.navisdk.model

/**
 * Keeps a value for each callback. Every entry that leaves the map, removed or replaced by a later
 * put, is handed to the removal listener.
 */
class CallbackMap<K, V> {
    private val map = HashMap<K, V>()
    private var removalListener: RemovalListener<K, V>? = null

    fun setRemovalListener(listener: RemovalListener<K, V>?) {
        removalListener = listener
    }

    fun put(key: K, value: V) {
        val old = synchronized(map) { map.put(key, value) }
        if (old != null) {
            // The listener is called outside the lock, so it may use the map again; a replaced
            // null value is not reported.
            removalListener?.onRemoved(key, old)
        }
    }

    fun remove(key: K): V? {
        val old = synchronized(map) { map.remove(key) }
        if (old != null) {
            removalListener?.onRemoved(key, old)
        }
        return old
    }

    fun contains(key: K): Boolean = synchronized(map) { map.containsKey(key) }
}
