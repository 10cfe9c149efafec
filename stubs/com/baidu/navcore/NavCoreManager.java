// Stand-in for the navigation core library's manager (com.baidu.navcore.NavCoreManager), which is
// not served: it gives the context the core runs in, the application of this process.
package com.baidu.navcore;

import android.content.Context;

public class NavCoreManager {
    private static final NavCoreManager INSTANCE = new NavCoreManager();

    public static NavCoreManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
