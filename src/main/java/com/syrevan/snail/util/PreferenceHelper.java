package com.syrevan.snail.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one named SharedPreferences file opened in private mode (0).
 */
public class PreferenceHelper {
    private SharedPreferences preferences;

    /**
     * Each instance reopens the same named file, so separate instances share data.
     */
    public PreferenceHelper(Context paramContext, String paramString) {
        this.preferences = paramContext.getSharedPreferences(paramString, 0);
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return this.preferences;
    }

    public boolean getBoolean2(String paramString, boolean paramBoolean) {
        return getPreferences().getBoolean(paramString, paramBoolean);
    }

    public int getInt2(String paramString, int paramInt) {
        return getPreferences().getInt(paramString, paramInt);
    }

    public String getString2(String paramString1, String paramString2) {
        return getPreferences().getString(paramString1, paramString2);
    }

    /**
     * commit() writes synchronously and blocks the calling thread on disk I/O.
     */
    public void putBoolean2(String paramString, boolean paramBoolean) {
        getEditor().putBoolean(paramString, paramBoolean).commit();
    }

    public void putInt2(String paramString, int paramInt) {
        getEditor().putInt(paramString, paramInt).commit();
    }

    public void putString2(String paramString1, String paramString2) {
        getEditor().putString(paramString1, paramString2).commit();
    }
}
