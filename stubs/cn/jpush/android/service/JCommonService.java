// Stand-in for the JPush Android SDK's cn.jpush.android.service.JCommonService: the service the app
// subclasses so the SDK runs inside the app. Nothing binds to it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
