package com.syrevan.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syrevan.snail.application.ActivityLifecycleTracker;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.util.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Shared set-up of the app's tests: the server stand-in the app is pointed at (app_info/server_url), the state of a
 * later start, sign-in through LoginActivity, and waiting for the app's background requests.
 */
public final class TestSupport {

    public static final String COMPANY = "fleet";
    public static final String COMPANY_PASSWORD = "fleet123";
    public static final String PHONE = "13900000002";

    private TestSupport() {
    }

    /** Clears the app's singletons (Robolectric keeps statics between tests), starts the stand-in, sets server_url. */
    public static AppServer startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{AccountManager.class, RetrofitClient.class, GreenDaoManager.class,
                ActivityLifecycleTracker.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        AppServer server = new AppServer();
        prefs().edit().putString("server_url", server.start()).commit();
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    /** The state after an earlier start: the agreement accepted (services up) and this version's guide seen. */
    public static void agreed() {
        prefs().edit().putInt("user_agreement", 1).putInt("version_code", 202503211).commit();
        SnailApplication.getInstance().initServices();
    }

    /** Runs the main looper (and its delayed messages, by the given time) until done, while requests finish. */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, checks its class and creates it from that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        assertNotNull(edit);
        edit.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Company sign-in through LoginActivity; returns the MainActivity it opens. */
    public static MainActivity loginCompany() {
        agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(R.id.rb_company)).setChecked(true);
        type(login, R.id.edit_account, COMPANY);
        type(login, R.id.edit_input, COMPANY_PASSWORD);
        click(login, R.id.bt_login);
        return next(login, MainActivity.class);
    }

    /**
     * The device's location for the app's LocationHelper (whose client and last fix are static): forgets them, grants
     * the location permission and sets the GPS provider on with this last known fix (WGS-84).
     */
    public static void deviceAt(double latitude, double longitude) {
        for (String field : new String[]{"locationClient", "sensorManager", "lastLocation"}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.syrevan.snail.map.LocationHelper.class, field, null);
        }
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.syrevan.snail.map.LocationHelper.class,
                "listeners")).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }
}
