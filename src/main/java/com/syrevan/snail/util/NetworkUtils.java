/*
 * Reports whether any network the ConnectivityManager lists is connected, and returns false for a
 * null context.
 */
package com.syrevan.snail.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        // Any one connected entry is enough; an empty list falls through to false.
        for (NetworkInfo info : networks) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
