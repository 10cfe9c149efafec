/*
 * Thin wrapper that forwards observe, get, put and clear to the DataCenter in dataStore, which
 * must be assigned before any call.
 */
package com.baidu.navisdk.b4nav.framework.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.data.DataCenter;
import com.baidu.navisdk.framework.data.NavData;

public class BaseRepository {
    protected DataCenter dataStore;
    protected Application application;

    public MutableLiveData<NavData> observe(String key) {
        return dataStore.observe(key);
    }

    /**
     * T is inferred from the second argument, so passing false yields a Boolean.
     */
    public <T> T get(String key, T value) {
        return dataStore.get(key, value);
    }

    public void clear() {
        this.dataStore.clear();
    }

    public void put(String key, Object value) {
        this.dataStore.put(key, value);
    }
}
