// Stand-in for the panorama SDK's BMapManager: keeps the privacy consent; there is no key server to ask, so
// init reports status 0 (ready) to the listener.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    private final Context context;
    private boolean agreePrivacy;

    public BMapManager(Context context) {
        this.context = context;
    }

    public void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public boolean init(MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(0);
        }
        return true;
    }
}
