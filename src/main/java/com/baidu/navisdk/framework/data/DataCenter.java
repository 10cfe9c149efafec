/*
 * Stores values in one map. For each key that has been observed, it also keeps a LiveData that
 * receives a NavData on every put of that key.
 */
package com.baidu.navisdk.framework.data;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** Keeps navigation data by key; each key can be observed as it changes. */
public class DataCenter {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, MutableLiveData<NavData>> observed = new HashMap<>();

    public synchronized MutableLiveData<NavData> observe(String key) {
        // There is one LiveData per key, made on the first request and returned again after that.
        MutableLiveData<NavData> live = observed.get(key);
        if (live == null) {
            live = new MutableLiveData<>();
            observed.put(key, live);
        }
        return live;
    }

    /** The value stored under the key, or the given default when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, T defaultValue) {
        // containsKey lets a stored null win over the default: after put("k", null), get("k", 5)
        // gives null.
        return values.containsKey(key) ? (T) values.get(key) : defaultValue;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
        MutableLiveData<NavData> live = observed.get(key);
        if (live != null) {
            // postValue delivers on the main thread, and several puts made before delivery
            // collapse to the last one.
            live.postValue(new NavData(key, value));
        }
    }

    public synchronized void clear() {
        // Observed LiveData stay and keep their last value.
        values.clear();
    }
}
