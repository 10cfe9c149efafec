/*
 * Subclasses name a preference file and get boolean and string access to it. Each call fetches the
 * file again through ActivityHolder's application context, and Android returns the same cached
 * instance for the same name.
 */
package com.baidu.navisdk.framework.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.framework.ActivityHolder;

/** A preference file of the SDK, named by the subclass; values are read and written at once. */
public abstract class PrefStore {

    public abstract String getPrefName();

    private SharedPreferences prefs() {
        return ActivityHolder.getInstance().getContext().getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply changes memory at once and writes the file later, so a get right after a set
        // already sees the value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
