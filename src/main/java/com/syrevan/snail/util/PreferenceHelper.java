/*
 * Wraps one named SharedPreferences file with typed getters and setters, each setter saving
 * immediately.
 */
package com.syrevan.snail.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences preferences;

    public PreferenceHelper(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(name, 0);
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return this.preferences;
    }

    public boolean getBoolean2(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public int getInt2(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public String getString2(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putBoolean2(String key, boolean value) {
        // Each put opens a new editor and commits one key synchronously, blocking the caller until
        // it is written; commit's boolean result is dropped.
        getEditor().putBoolean(key, value).commit();
    }

    public void putInt2(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public void putString2(String key, String value) {
        getEditor().putString(key, value).commit();
    }
}
