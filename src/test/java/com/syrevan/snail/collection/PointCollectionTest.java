/*
 * Drives the company's place collection screens against AppServer. It lists places on a map, adds
 * one through a search suggestion and the setting dialog, filters, opens navigation, deletes
 * through the swipe menu, and edits a place after moving the map. setUp puts the device at a GPS
 * position, signs in, and seeds the server's places store with one saved place; its id and
 * organisation are what the later requests are checked against. Helpers build the started
 * activities from their for-result intents and lay lists out at fixed sizes so rows exist. The
 * tests hand results back by hand.
 */
package com.syrevan.snail.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.map.BaiduNaviInitActivity;
import com.syrevan.snail.map.MapHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AppServer;

/** The company's saved places: listed on the map, filtered, added by suggestion, edited, deleted, navigated to. */
@RunWith(RobolectricTestRunner.class)
public class PointCollectionTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.deviceAt(32.05, 118.78);
        TestSupport.loginCompany();
        // a place the company saved before
        JsonObject office = new JsonObject();
        // Id 71 is what the delete and update requests must carry, and OrganizationId matches the
        // orgId of the list request. Type 2 is expected back unchanged when the place is edited.
        office.addProperty("Id", 71);
        office.addProperty("Name", "Office_Xinjiekou");
        office.addProperty("Type", 2);
        office.addProperty("OrganizationId", "201");
        office.addProperty("UserId", "0");
        office.addProperty("PointROLat", 32.04);
        office.addProperty("PointROLng", 118.78);
        server.store("places").add(office);
    }

    /**
     * The Add request's latitude is compared with this conversion of the device position, so the
     * app must send converted coordinates, not raw GPS ones.
     */
    private static LatLng bd09(double lat, double lng) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
    }

    private static PointCollectionActivity openList() {
        PointCollectionActivity list = Robolectric.buildActivity(PointCollectionActivity.class,
                new Intent(TestSupport.app(), PointCollectionActivity.class)).setup().get();
        // A non-empty adapter means the list request has been answered and bound.
        TestSupport.waitUntil("places", () -> adapter(list).getItemCount() > 0);
        return list;
    }

    private static CollectionAdapter adapter(PointCollectionActivity list) {
        // The swipe list wraps the adapter it shows, so getOriginAdapter returns the
        // CollectionAdapter whose items the tests read.
        return (CollectionAdapter) ((SwipeMenuRecyclerView) list.findViewById(R.id.list_view)).getOriginAdapter();
    }

    private static View row(RecyclerView recycler, int position) {
        // Idling first lets pending adapter updates apply before the 480 by 800 layout creates the
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Consumes the next for-result start, checks its class and request code, and keeps the intent
     * in intent[0] so the test can later answer it with receiveResult.
     */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> cls, int requestCode, Intent[] intent) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        intent[0] = started.intent;
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    /**
     * Returns the first match in depth-first order and, unlike TestSupport.find, does not check
     * whether the view is shown.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addsAPlaceBySuggestionListsFiltersNavigatesAndDeletes() {
        PointCollectionActivity list = openList();
        assertEquals("企业常用位置收藏", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("201", server.lastRequest("api/Collection/GetList").param("orgId"));

        // add: a suggestion for what is typed, then the point, named and typed in the setting dialog
        TestSupport.click(list, R.id.btn_edit);
        TestSupport.click(list, R.id.btn_add);
        Intent[] addIntent = new Intent[1];
        PointCollectionAddActivity add = startedForResult(list, PointCollectionAddActivity.class, 257, addIntent);
        TestSupport.type(add, R.id.edit_search, "Xuanwu Lake");
        // Advancing 600 ms lets the delayed search work run so the suggestion list is filled
        // before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(add.findViewById(R.id.list_view), 0).performClick();
        Intent[] editIntent = new Intent[1];
        PointCollectionEditActivity edit = startedForResult(add, PointCollectionEditActivity.class, 257, editIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestSupport.click(edit, R.id.tv_category);
        CollectSettingDialog setting = (CollectSettingDialog) ShadowDialog.getLatestDialog();
        assertEquals("Xuanwu Lake", ((EditText) setting.findViewById(R.id.edit)).getText().toString());
        // Saving before a type is chosen only shows the type toast, and the dialog stays usable
        // for the next steps.
        setting.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择位置类型", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.text).performClick();
        // The type text opens a list dialog; its first entry gives the Type of 1 checked below.
        row(ShadowDialog.getLatestDialog().findViewById(android.R.id.list), 0).performClick();
        setting.findViewById(android.R.id.button2).performClick();
        TestSupport.waitUntil("saved", edit::isFinishing);
        AppServer.Recorded added = server.lastRequest("api/Collection/Add");
        LatLng here = bd09(32.05, 118.78);
        assertEquals("1", added.param("Type"));
        assertEquals("201", added.param("OrganizationId"));
        assertEquals(here.latitude, Double.parseDouble(added.param("PointROLat")), 1e-9);
        // The name sent is the typed text, an underscore, then more text, as the update test shows
        // in full.
        assertTrue(added.param("Name").startsWith("Xuanwu Lake_"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit screen's RESULT_OK, handed to the add screen, makes it finish. Its result code
        // is then forwarded to the list, which reloads to two places.
        shadowOf(add).receiveResult(editIntent[0], Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(addIntent[0], shadowOf(add).getResultCode(), null);
        TestSupport.waitUntil("two places", () -> adapter(list).getItemCount() == 2);

        // filter by name or address
        TestSupport.type(list, R.id.edit_search, "Xuanwu");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, adapter(list).getItemCount());
        assertEquals("Xuanwu Lake", adapter(list).getItem(0).getName());
        // Clearing the filter is checked without advancing the clock, so the full list comes back
        // at once.
        TestSupport.type(list, R.id.edit_search, "");
        assertEquals(2, adapter(list).getItemCount());

        // navigate to the place shown (the first one's window is open)
        BaiduMap map = ((MapView) list.findViewById(R.id.mapView)).getMap();
        // The first info window is the one open; its text1 starts navigation. The end point must
        // equal the window's position exactly, and the start point must equal the converted device
        // position.
        InfoWindow window = map.getAllInfoWindows().get(0);
        window.getView().findViewById(android.R.id.text1).performClick();
        Intent navi = shadowOf(list).getNextStartedActivity();
        assertEquals(BaiduNaviInitActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(window.getPosition().latitude, ((LatLng) navi.getParcelableExtra("end")).latitude, 0);
        assertEquals(here.latitude, ((LatLng) navi.getParcelableExtra("start")).latitude, 1e-9);

        // delete the office through the swipe menu
        SwipeMenuRecyclerView recycler = list.findViewById(R.id.list_view);
        // The row is laid out before the menu is opened. The open animates, so the clock is
        // advanced 500 ms and computeScroll finishes the scroll before the delete label is looked
        // up.
        row(recycler, 0);
        recycler.smoothOpenRightMenu(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row(recycler, 0).computeScroll();
        View delete = findText(row(recycler, 0), "删除");
        ((View) delete.getParent()).performClick();
        TestSupport.waitUntil("deleted", () -> adapter(list).getItemCount() == 1);
        assertEquals("71", server.lastRequest("api/Collection/Delete").param("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsAPlaceMovedOnTheMapAndNeedsAName() {
        PointCollectionActivity list = openList();
        TestSupport.click(list, R.id.btn_edit);
        // In edit mode the row's icon1 starts the edit screen with request code 258 and the seeded
        // place as the info extra.
        row(list.findViewById(R.id.list_view), 0).findViewById(android.R.id.icon1).performClick();
        Intent[] editIntent = new Intent[1];
        PointCollectionEditActivity edit = startedForResult(list, PointCollectionEditActivity.class, 258, editIntent);
        assertEquals(71, ((CollectionResponse) editIntent[0].getParcelableExtra("info")).getId());
        assertEquals("企业常用位置修改", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());

        // the map is moved: its centre becomes the point, reverse-geocoded
        BaiduMap map = ((MapView) edit.findViewById(R.id.mapView)).getMap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Each 400 ms advance lets the map settle, first after it opens and then after the move,
        // so the centre becomes the new point before the dialog opens.
        MapHelper.moveTo(map, new LatLng(32.06, 118.79));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        TestSupport.click(edit, R.id.tv_category);
        CollectSettingDialog setting = (CollectSettingDialog) ShadowDialog.getLatestDialog();
        assertEquals("常去工作地点", ((TextView) setting.findViewById(R.id.text)).getText().toString());
        EditText name = setting.findViewById(R.id.edit);
        // The prefilled name is the part of the stored name before the underscore, so
        // Office_Xinjiekou shows as Office.
        assertEquals("Office", name.getText().toString());
        name.setText("");
        setting.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty name, saving shows the name toast and the dialog stays open.
        assertEquals("请输入位置名称", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isShowing());
        name.setText("HQ");
        setting.findViewById(android.R.id.button2).performClick();
        TestSupport.waitUntil("saved", edit::isFinishing);

        AppServer.Recorded updated = server.lastRequest("api/Collection/Update");
        assertEquals("71", updated.param("Id"));
        assertEquals("2", updated.param("Type"));
        // The saved name is the entered name, an underscore, and the address text for the moved
        // centre, here 32.060000,118.790000 (500 m) for the point 32.06, 118.79. The latitude sent
        // is exactly 32.06.
        assertEquals("HQ_32.060000,118.790000 (500 m)", updated.param("Name"));
        assertEquals(32.06, Double.parseDouble(updated.param("PointROLat")), 0);
        assertEquals("201", updated.param("OrganizationId"));
        shadowOf(list).receiveResult(editIntent[0], shadowOf(edit).getResultCode(), null);
        // After the result the list reloads. The single place is renamed rather than duplicated,
        // so the count stays 1.
        TestSupport.waitUntil("renamed", () -> "HQ".equals(adapter(list).getItem(0).getName()));
        assertEquals(1, adapter(list).getItemCount());
    }
}
