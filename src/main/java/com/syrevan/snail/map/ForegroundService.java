/*
 * Keeps the process in the foreground while it runs. onCreate creates the notification channel on
 * Android 8 and later, builds an ongoing notification and calls startForeground. onDestroy takes
 * the notification down again. Start commands add no work, and binding is not offered.
 */
package com.syrevan.snail.map;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.syrevan.snail.R;

/**
 * 导航前台服务: keeps the app in the foreground with a notification while
 * BaiduNaviInitActivity navigates; that screen starts and stops it.
 */
public class ForegroundService extends Service {

    private static final String CHANNEL_ID = "navigation";
    /**
     * startForeground requires a nonzero id. Posting another notification with this id would
     * replace this one.
     */
    private static final int NOTIFICATION_ID = 0x1001;

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from API 26. There the channel must exist before a notification
        // using its id can be shown, and creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "导航",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在导航")
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated and stays stopped until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification before the service ends.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only while it is started.
        return null;
    }
}
