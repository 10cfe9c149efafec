// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (push service, not served).
// No push server is reached: the calls keep what the app set, so a run or test can read it back, and a tag
// operation's result goes, on the main thread, to the JPushMessageReceivers the app's manifest declares.
package cn.jpush.android.api;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static int badgeNumber;
    private static final Set<String> tags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag here; the SDK's init starts its push service.
        initialized = true;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        // Always reports error code 0 here, whereas the real SDK reports whatever the push server
        // returns, failures included.
        reportTags(context, new JPushMessage(sequence, new HashSet<>(newTags), 0));
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
        reportTags(context, new JPushMessage(sequence, new HashSet<>(oldTags), 0));
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    private static void reportTags(Context context, JPushMessage message) {
        Context app = context.getApplicationContext();
        ActivityInfo[] receivers;
        try {
            receivers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
            try {
                Class<?> type = Class.forName(info.name, true, app.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(type)) {
                    JPushMessageReceiver receiver = (JPushMessageReceiver) type.getDeclaredConstructor().newInstance();
                    new Handler(Looper.getMainLooper()).post(() -> receiver.onTagOperatorResult(app, message));
                }
            } catch (ReflectiveOperationException e) {
                // not a class of this app
            }
        }
    }
}
