/*
 * Robolectric tests of the private user's dashboard, each run against a test server started in
 * setUp. Every test signs in through TestSupport and then calls dashboard(), which waits until the
 * position card holds a position before returning the fragment. The tests then click cards and
 * check either the text in the views or the next intent that MainActivity started. The third test
 * also goes through EditActivity and feeds its result back to MainActivity, which reloads the
 * vehicle list.
 */
package com.syrevan.snail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.bean.HomePage;
import com.syrevan.snail.web.WebBrowserActivity;
import com.syrevan.snail.vehicle.EditActivity;
import com.syrevan.snail.vehicle.housekeeper.HousekeeperActivity;
import com.syrevan.snail.vehicle.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PrivateFragmentTest {

    /**
     * The server started in setUp; tests read its base URL, edit its data store before login and
     * inspect its request log.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.settle();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    /** The dashboard once its first loads are answered. */
    private static PrivateFragment dashboard(MainActivity main) throws Exception {
        // The dashboard sits under fragment tag "0". If that tag is absent, the cast yields null
        // and the wait below fails with a NullPointerException.
        PrivateFragment fragment = (PrivateFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // A non-null position is the signal that the first loads were answered; settle() then lets
        // the remaining posted work run.
        TestSupport.waitUntil("vehicle position", () -> fragment.position.getPosition() != null);
        TestSupport.settle();
        return fragment;
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // This call takes the intent off Robolectric's queue, so successive calls see successive
        // starts. When nothing was started it returns null, and the next line throws a
        // NullPointerException instead of failing an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Assumes the view with this id is a TextView. A missing id gives a NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheSelectedVehicleAndOpensItsCards() throws Exception {
        // Only a range is checked below, because the distance depends on this user position and on
        // the vehicle's coordinates held by the server.
        TestSupport.placeUser(31.23, 121.44);
        MainActivity main = TestSupport.loginPrivate(server);
        PrivateFragment fragment = dashboard(main);

        // vehicle card, statistics of all time, position with the distance to the user, the vehicle's city as title
        assertEquals("B24680", text(fragment.driving, R.id.name));
        assertEquals("上海", fragment.tvTitle.getText().toString());
        // Switching to all-time statistics starts a new load, so the mileage is awaited rather
        // than read at once.
        fragment.driving.findViewById(R.id.rb_all).performClick();
        TestSupport.waitUntil("statistics", () -> text(fragment.driving, R.id.mileage).equals("6.8km"));
        assertEquals("1次", text(fragment.driving, R.id.trip));
        assertEquals("更新于 2025-03-20 09:15:00", text(fragment.position, R.id.text_1));
        String distance = text(fragment.position, R.id.distance);
        // The text has the form number plus "km". For example "3.4km" becomes 3.4, which lies
        // inside the asserted 2 to 5 range.
        double km = Double.parseDouble(distance.replace("km", ""));
        assertTrue(distance, km > 2 && km < 5);
        // the weather service is not reached: its card stays empty and the rest is shown
        assertEquals("--", text(fragment.weather, R.id.text_weather));
        assertEquals(View.GONE, fragment.balance.getVisibility());

        // butler card, mall product, message badge
        ViewGroup cards = (ViewGroup) fragment.butler.getChildAt(0);
        // Clicks the third tile of the butler card. The started intent carries the selected car id
        // 3 and ordinal 2, the index that was clicked.
        cards.getChildAt(2).performClick();
        Intent butler = started(main, HousekeeperActivity.class);
        assertEquals(3, butler.getIntExtra("carId", 0));
        assertEquals(2, butler.getIntExtra("ordinal", -1));

        // The mall list holds one product. Clicking it opens its page under the server's base URL.
        assertEquals(1, fragment.mall.getAdapter().getItemCount());
        RecyclerView.ViewHolder product = fragment.mall.findViewHolderForAdapterPosition(0);
        product.itemView.performClick();
        assertEquals(server.baseUrl() + "upload/mall/1.html", started(main, WebBrowserActivity.class).getStringExtra("url"));

        // The message item uses an action view. Its unread count is the text of
        // android.R.id.toggle inside that view, and a click on the view opens MessageActivity.
        View message = MenuItemCompat.getActionView(fragment.toolbar.getMenu().findItem(R.id.action_message));
        TestSupport.waitUntil("unread badge", () -> "2".equals(text(message, android.R.id.toggle)));
        message.performClick();
        started(main, MessageActivity.class);
    }

    @Test
    public void negativePointsShowTheTopUpBannerWhichOpensTheWallet() throws Exception {
        // The server's member store is changed before login, so member 1002 comes back with
        // negative points.
        for (com.google.gson.JsonElement e : server.store("members")) {
            JsonObject member = e.getAsJsonObject();
            if ("1002".equals(member.get("UserId").getAsString())) {
                member.addProperty("ManPointNumber", "-5");
            }
        }
        MainActivity main = TestSupport.loginPrivate(server);
        PrivateFragment fragment = dashboard(main);
        // The banner becomes visible only once the negative points have loaded.
        TestSupport.waitUntil("top-up banner", () -> fragment.balance.getVisibility() == View.VISIBLE);

        fragment.balance.findViewById(R.id.btn_balance_topup).performClick();
        // The tab switch is posted, so the looper must be idled before the current tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomePage.WALLET.getTag(), main.getTabHost().getCurrentTabTag());
    }

    /** The switch lists the vehicles and, last, "add vehicle"; a vehicle added there can then be chosen and is kept. */
    @Test
    public void vehicleSwitchAddsAVehicleAndKeepsTheChoice() throws Exception {
        MainActivity main = TestSupport.loginPrivate(server);
        PrivateFragment fragment = dashboard(main);

        // Clicking the vehicle name opens a popup. Its list is found through the application's
        // latest popup window.
        fragment.driving.findViewById(R.id.name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu);
        // Two entries: the one vehicle, and "add vehicle" last at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // peek leaves the intent queued so that TestSupport.next can still open EditActivity.
        // receiveResult needs this same intent to match the request.
        Intent add = shadowOf(main).peekNextStartedActivityForResult().intent;
        EditActivity edit = TestSupport.next(main, EditActivity.class);
        TestSupport.type(edit, R.id.edit_device_number, "860000000000014");
        TestSupport.click(edit, R.id.btn_check);
        // Both conditions are required: the bind check must have reached the server, and the
        // device info must have been filled in from its answer.
        TestSupport.waitUntil("device check", () -> server.lastRequest("api/car/GetIsBindCar") != null
                && text(edit.getWindow().getDecorView(), R.id.tv_device_info).startsWith("SIM"));
        TestSupport.type(edit, R.id.edit_car_name, "C13579");
        TestSupport.click(edit, R.id.btn_save);
        TestSupport.waitUntil("vehicle added", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Delivering RESULT_OK to MainActivity makes it fetch the vehicle list a second time, and
        // that second request is awaited.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        TestSupport.waitUntil("vehicle list reloaded", () -> server.requests().stream()
                .filter(r -> r.path.equals("api/car/GetCarListByUserId")).count() == 2);
        TestSupport.settle();
        // The reload keeps the vehicle that was already chosen.
        assertEquals("B24680", text(fragment.driving, R.id.name));

        fragment.driving.findViewById(R.id.name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_menu);
        // Three entries now: the old vehicle, the new one at position 1, and "add vehicle" last.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the new vehicle asks for its position with its own device number.
        TestSupport.waitUntil("position of the new vehicle",
                () -> "860000000000014".equals(server.lastRequest("api/car/GetCarPosition").param("deviceNumber")));
        assertEquals("C13579", text(fragment.driving, R.id.name));
        // The choice is kept in the per-user preferences file "user_info_1002" under "vehicle"; 4
        // is the new vehicle's id.
        int id = TestSupport.app().getSharedPreferences("user_info_1002", Context.MODE_PRIVATE).getInt("vehicle", -1);
        assertEquals(4, id);
    }
}
