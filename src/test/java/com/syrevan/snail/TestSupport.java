/*
 * Shared helpers for Robolectric tests that drive the app end to end against an AppServer. A test
 * first calls startServer, which resets the app's static singletons and stores the new server's
 * URL under server_url in the app_info preferences. loginCompany or loginPrivate then mark the
 * agreement as accepted, start the services and walk LoginActivity through to MainActivity. Almost
 * everything else polls: waitUntil advances the main looper and sleeps in real time so that
 * answers from background HTTP threads can arrive. next, waitLoaded, dialogMessage and both settle
 * methods are conditions built on it. The location helpers reset LocationHelper's statics and give
 * the shadow LocationManager a last known position.
 */
package com.syrevan.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.syrevan.snail.application.ActivityLifecycleTracker;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.view.widget.TableRow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Shared set-up of the app's tests: the server stand-in the app is pointed at (app_info/server_url), the state of a
 * later start, sign-in through LoginActivity, and waiting for the app's background requests.
 */
public final class TestSupport {

    /**
     * Default credentials for loginCompany and the default phone number for loginPrivate.
     */
    public static final String COMPANY = "fleet";
    public static final String COMPANY_PASSWORD = "fleet123";
    public static final String PHONE = "13900000002";

    private TestSupport() {
    }

    /** Clears the app's singletons (Robolectric keeps statics between tests), starts the stand-in, sets server_url. */
    public static AppServer startServer() throws Exception {
        // Each class must declare a static field named exactly instance. Otherwise
        // getDeclaredField throws NoSuchFieldException and every test that calls this fails at
        // setup.
        for (Class<?> c : new Class<?>[]{AccountManager.class, RetrofitClient.class, GreenDaoManager.class,
                ActivityLifecycleTracker.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The tracker's singleton was just cleared, so the instance returned now is the one
        // registered for the application's lifecycle callbacks.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        AppServer server = new AppServer();
        // start() returns the base URL that is stored. commit writes synchronously, so the value
        // is in place before any screen reads it.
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
        // Both values are committed before initServices runs, so the services start with
        // preferences that already look like an earlier start.
        prefs().edit().putInt("user_agreement", 1).putInt("version_code", 202503211).commit();
        SnailApplication.getInstance().initServices();
    }

    /** Runs the main looper (and its delayed messages, by the given time) until done, while requests finish. */
    public static void waitUntil(String what, BooleanSupplier done) {
        // The limit is 15 seconds of real time. Each round advances the looper's virtual clock by
        // 100 ms, so delayed messages due in that span run, and then sleeps 20 ms so network
        // threads can deliver. The final idle runs whatever the last round left queued.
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
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // consumes the intent, so a start already taken is not seen again.
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The activity is built from the captured intent, so it receives the extras exactly as the
        // starter put them.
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
        // Idling after the click runs the work the click posted before the caller checks its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Company sign-in through LoginActivity; returns the MainActivity it opens. */
    public static MainActivity loginCompany() {
        return loginCompany(COMPANY, COMPANY_PASSWORD);
    }

    /** Company sign-in through LoginActivity with this account; returns the MainActivity it opens. */
    public static MainActivity loginCompany(String name, String password) {
        agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(R.id.rb_company)).setChecked(true);
        type(login, R.id.edit_account, name);
        type(login, R.id.edit_input, password);
        click(login, R.id.bt_login);
        return next(login, MainActivity.class);
    }

    /** Lays the list out and returns the row at the position. */
    public static View item(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Width is exactly 1080 and height at most 1920, and layout uses the measured height, so
        // only rows within that height get holders. A position beyond them yields a null holder,
        // and reading itemView then throws NullPointerException.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickItem(View list, int position) {
        item(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Private sign-in through LoginActivity with the SMS code the stand-in sent; returns the MainActivity it opens. */
    public static MainActivity loginPrivate(AppServer server) {
        return loginPrivate(server, PHONE);
    }

    /**
     * The phone's position as Android reports it (network provider, location permission granted); first drops the
     * client and fix that LocationHelper keeps in statics from an earlier test.
     */
    public static void placeUser(double latitude, double longitude) {
        locate(LocationManager.NETWORK_PROVIDER, latitude, longitude);
    }

    /** Lays the list out if its row is not there yet, then clicks the row at the position, or its child with the id. */
    public static void clickRow(RecyclerView list, int position, int childId) {
        // Layout runs only when the row has no holder yet, and then at an exact 6000 px height so
        // rows further down bind too. A childId of 0 means the row itself is clicked.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        View view = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the last shown view under root whose text is the given one (a bar button, a dialog's button). */
    public static void clickText(View root, String text) {
        // The one-element array is the out parameter that find fills.
        View[] found = new View[1];
        find(root, text, found);
        assertNotNull(text, found[0]);
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * find overwrites found[0] on every match, so after the full walk it holds the last matching
     * view in tree order. isShown leaves out views that are hidden themselves or under a hidden
     * parent.
     */
    private static void find(View view, String text, View[] found) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found[0] = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the slot that opens the picture picker and answers the picker with these local files. */
    public static void pick(Activity host, View slot, File... files) throws InterruptedException {
        // the picker opens only if the last opening was 800 ms ago or more (real time)
        Thread.sleep(850);
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        List<LocalMedia> media = new ArrayList<>();
        for (File file : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(file.getAbsolutePath());
            media.add(m);
        }
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        waitLoaded("upload");
    }

    /** Sets a row of the app's date range dialog (widget.datepicker.DatePickerDialog) to the day and confirms the picker. */
    public static void pickDay(Dialog dialog, int row, int year, int month, int day) {
        ((TableRow) dialog.findViewById(row)).getText().performClick();
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(1);
        ViewGroup content = (ViewGroup) picker.getChildAt(0);
        ((DatePicker) content.getChildAt(1)).updateDate(year, month - 1, day);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // Advancing 600 ms lets the delayed work the confirmation posted finish before the caller
        // reads the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits for the latest dialog to be one with a message (a notice, a prompt) and returns that message. */
    public static String dialogMessage() {
        // The condition also needs an android.R.id.message view, so a dialog without a message,
        // such as the loading one, keeps the wait going.
        waitUntil("dialog message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits until no loading indicator (the screens' progress dialog) is showing. */
    public static void waitLoaded(String what) {
        // Only dialogs whose class is exactly Dialog count, so a showing AlertDialog or other
        // subclass does not hold the wait. If no such dialog was ever shown, the wait ends at
        // once.
        waitUntil(what, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
    }

    /** The last AlertDialog shown (the loading HUD is a plain Dialog), or null. */
    public static androidx.appcompat.app.AlertDialog latestAlert() {
        // Scans from the end of the shown list, so the most recently shown AlertDialog wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof androidx.appcompat.app.AlertDialog) {
                return (androidx.appcompat.app.AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the app has sent no request for a while (the screens' first loads are done), so that
     * nothing a test's screens started runs on in the next test.
     */
    public static void settle(AppServer server) {
        // seen[0] is the last request count and seen[1] the number of rounds in a row it has not
        // changed. For counts 3, 4, 4, 4, 4, 4, 4, seen[1] goes 0, 0, 1, 2, 3, 4, 5, so the wait
        // ends on the sixth 4, five unchanged rounds after the count stopped moving.
        int[] seen = {-1, 0};
        waitUntil("the app to settle", () -> {
            int n = server.requests().size();
            seen[1] = n == seen[0] ? seen[1] + 1 : 0;
            seen[0] = n;
            return seen[1] >= 5;
        });
    }
    /** Hands the result a finished screen set back to the caller that started it for a result. */
    public static void finishTo(Activity caller, Activity finished) {
        // The intent the finished activity was built from identifies the caller's pending request.
        // Its result code and result intent are passed on unchanged.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
    /** Private sign-in through LoginActivity with the SMS code the stand-in issued to the phone; returns MainActivity. */
    public static MainActivity loginPrivate(AppServer server, String phone) {
        agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, phone);
        // The code button must be clicked before waiting, since the server holds a code for the
        // phone only after that request.
        click(login, R.id.btn_code);
        waitUntil("SMS code", () -> server.code(phone) != null);
        type(login, R.id.edit_input, server.code(phone));
        click(login, R.id.bt_login);
        return next(login, MainActivity.class);
    }

    /**
     * Waits until the app's HTTP client has no call running (and idles the main looper for their answers), so no
     * request of this test meets the next test's stand-in or signed-in user.
     */
    public static void settle() throws Exception {
        // Reads RetrofitClient's instance and its okHttpClient field by reflection; both names
        // must match the class. If no client was ever created, no call can be running, so the
        // method returns at once.
        java.lang.reflect.Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object client = instance.get(null);
        if (client == null) {
            return;
        }
        java.lang.reflect.Field http = RetrofitClient.class.getDeclaredField("okHttpClient");
        http.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) http.get(client)).dispatcher();
        int[] quiet = {0};
        // quiet counts rounds in a row with no running call and resets to 0 whenever one is
        // running, so three quiet rounds are needed to finish.
        waitUntil("requests finished", () -> (quiet[0] = dispatcher.runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 3);
    }

    /**
     * The device's location for the app's LocationHelper (whose client and last fix are static): forgets them, grants
     * the location permission and sets the GPS provider on with this last known fix (WGS-84).
     */
    public static void deviceAt(double latitude, double longitude) {
        locate(LocationManager.GPS_PROVIDER, latitude, longitude);
    }

    /** Forgets LocationHelper's static client, fix and listeners, grants the location permission, sets the provider on with this fix. */
    private static void locate(String provider, double latitude, double longitude) {
        // Nulling these statics and clearing the listeners map in place makes LocationHelper start
        // over instead of reusing an earlier test's client or position.
        for (String field : new String[]{"locationClient", "sensorManager", "lastLocation"}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(LocationHelper.class, field, null);
        }
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(LocationHelper.class, "listeners")).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(provider, true);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to now, so the last known position is current when the app reads it.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(provider, location);
    }
}
