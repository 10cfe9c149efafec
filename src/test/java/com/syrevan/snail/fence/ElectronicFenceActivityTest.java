/*
 * Exercises the electronic-fence screens of one vehicle, reached from the vehicle EditActivity,
 * against the local test server. Every test starts from a device position set in setUp and a
 * company login. The helpers chain: openFences opens the list and waits until it is loaded and its
 * rows are bound, and editor waits until the opened editor has drawn its circle. The tests then
 * add a fence with the editor, toggle its in and out switches, edit it and delete it. Each step is
 * checked on the request the server recorded and on the list rows.
 */
package com.syrevan.snail.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.vehicle.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ElectronicFenceActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The editor's first fence centre comes from this position. The first test checks that the
        // centre's latitude is about 39.91 and equals the circle's.
        TestSupport.deviceAt(39.909, 116.397);
        TestSupport.loginCompany();
    }

    private static LocationManager locationManager() {
        return TestSupport.app().getSystemService(LocationManager.class);
    }

    /**
     * Replaces the last known GPS fix that the app reads; the fix is stamped with the current
     * time. Only later reads see the new position.
     */
    private static void moveDevice(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The fences of vehicle 1, as EditActivity opens them, once listed. */
    private ElectronicFenceActivity openFences(int count) {
        // deviceNumber selects the vehicle. Fences added from this screen are sent with CarId 1.
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("deviceNumber", "860000000000011");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        TestSupport.waitUntil("vehicle", () -> edit.findViewById(R.id.layout_settings).getVisibility() == View.VISIBLE);
        TestSupport.click(edit, R.id.row_fence);
        ElectronicFenceActivity fences = TestSupport.next(edit, ElectronicFenceActivity.class);
        RecyclerView list = fences.findViewById(R.id.fence_list);
        // The wait covers three things: the list request has been made, the adapter holds count
        // items, and row 0 has a bound view holder when there is one. The last condition matters
        // because row() dereferences the holder without a null check.
        TestSupport.waitUntil(count + " fences", () -> server.lastRequest("api/Fence/GetListByCarId") != null
                && list.getAdapter().getItemCount() == count && (count == 0 || list.findViewHolderForAdapterPosition(0) != null));
        return fences;
    }

    /** The editor once it drew the fence (two seconds after it opened). */
    private ElectronicFenceEditActivity editor(ElectronicFenceActivity fences) {
        ElectronicFenceEditActivity editor = TestSupport.next(fences, ElectronicFenceEditActivity.class);
        // circle() returns null until the editor draws its overlay, so polling it covers the delay
        // before drawing.
        TestSupport.waitUntil("fence drawn", () -> circle(map(editor)) != null);
        return editor;
    }

    private static BaiduMap map(android.app.Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /**
     * Reads the map's private overlays list by reflection and returns the first Circle found, or
     * null if there is none. A reflection failure becomes an AssertionError, so it fails the test
     * like any other check.
     */
    private static Circle circle(BaiduMap map) {
        try {
            java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            for (Object overlay : (java.util.List<?>) f.get(map)) {
                if (overlay instanceof Circle) {
                    return (Circle) overlay;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View view, int action, Point at) {
        // Down time and event time are both now. The zero meta state means no modifier keys. The
        // event is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View row(ElectronicFenceActivity fences, int position) {
        // Throws NullPointerException when the row has no bound holder, so callers wait for
        // binding first.
        return ((RecyclerView) fences.findViewById(R.id.fence_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFenceIsPlacedBySearchSizedByDragAndSavedToTheList() {
        ElectronicFenceActivity fences = openFences(0);
        TestSupport.click(fences, R.id.btn_add);
        ElectronicFenceEditActivity editor = editor(fences);
        BaiduMap map = map(editor);
        LatLng device = LocationHelper.getLatLng();
        assertEquals(39.91, device.latitude, 0.01);
        // A new fence is centred on the device: the circle's centre latitude must match the
        // located latitude exactly.
        assertEquals(device.latitude, circle(map).getCenter().latitude, 1e-9);

        // an address found by the search becomes the centre
        moveDevice(39.915, 116.404);
        TestSupport.type(editor, R.id.edit_search, "Tiananmen");
        RecyclerView suggestions = editor.findViewById(R.id.list_view);
        // Suggestions arrive asynchronously. The wait needs the list to be visible and row 0 to be
        // bound before row 0 is clicked.
        TestSupport.waitUntil("suggestion", () -> suggestions.getVisibility() == View.VISIBLE && suggestions.findViewHolderForAdapterPosition(0) != null);
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper runs the map move that the click posted before the centre is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        LatLng centre = map.getMapStatus().target;
        // The captured device point is still the setUp position. The chosen address must be more
        // than 500 m from it, which shows the centre came from the search and not from the device.
        assertTrue(DistanceUtil.getDistance(device, centre) > 500);
        assertEquals(centre.latitude, circle(map).getCenter().latitude, 1e-9);

        // dragging the handle sets the radius
        MapView mapView = editor.findViewById(R.id.mapView);
        Point handle = map.getProjection().toScreenLocation(centre);
        int before = circle(map).getRadius();
        // The first offset moves the touch point one anchor-icon size right and down from the
        // centre's screen position. The down event therefore lands on the resize handle and not on
        // the map itself.
        handle.offset(editor.getResources().getDimensionPixelSize(R.dimen.icon_fence_anchor_size),
                editor.getResources().getDimensionPixelSize(R.dimen.icon_fence_anchor_size));
        touch(mapView, MotionEvent.ACTION_DOWN, handle);
        // Dragging a further 60 px right and down moves the handle away from the centre, so the
        // radius must grow.
        handle.offset(60, 60);
        touch(mapView, MotionEvent.ACTION_MOVE, handle);
        touch(mapView, MotionEvent.ACTION_UP, handle);
        int radius = circle(map).getRadius();
        assertTrue(before + " < " + radius, radius > before);
        // Resizing must not pan the map: the target latitude is still the searched centre.
        assertEquals(centre.latitude, map.getMapStatus().target.latitude, 1e-9);

        TestSupport.type(editor, R.id.edit_name, "Office");
        TestSupport.click(editor, R.id.confirm_fence);
        TestSupport.waitUntil("saved", editor::isFinishing);
        AppServer.Recorded added = server.lastRequest("api/Fence/Add");
        assertEquals("Office", added.param("Name"));
        assertEquals("1", added.param("CarId"));
        // Type 3 is sent when both in and out stay checked. In the second test, unchecking in
        // gives 2 and unchecking out gives 1.
        assertEquals("3", added.param("Type"));
        assertEquals(String.valueOf(radius), added.param("Radius"));
        // The searched centre is stored in the PointRBLat and PointRBLng parameters.
        assertEquals(centre.latitude, Double.parseDouble(added.param("PointRBLat")), 1e-9);
        assertEquals(centre.longitude, Double.parseDouble(added.param("PointRBLng")), 1e-9);
        assertEquals("1001", added.param("Creater"));

        TestSupport.finishTo(fences, editor);
        RecyclerView list = fences.findViewById(R.id.fence_list);
        // The list reloads after the editor closes, so the test waits for the new row to be bound.
        TestSupport.waitUntil("listed", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // The row's subtitle holds the radius in metres, the same value sent as Radius.
        assertEquals("半径" + radius + "米", ((TextView) row(fences, 0).findViewById(android.R.id.text2)).getText().toString());
        // The list screen draws the selected fence's circle on its own map with the saved radius.
        assertEquals(radius, circle(map(fences)).getRadius());
        assertEquals("Office", ((TextView) fences.findViewById(R.id.tv_fence_name)).getText().toString());

        // editing it keeps the dragged radius
        row(fences, 0).findViewById(android.R.id.button1).performClick();
        // The row's edit button starts the editor through a posted task, so the looper is idled
        // before the editor is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ElectronicFenceEditActivity edit = editor(fences);
        TestSupport.click(edit, R.id.confirm_fence);
        TestSupport.waitUntil("updated", edit::isFinishing);
        // An unchanged edit sends the dragged radius back, not a default.
        assertEquals(String.valueOf(radius), server.lastRequest("api/Fence/Update").param("Radius"));
    }

    @Test
    public void theInOutSwitchesEditAndDeleteChangeTheListedFence() {
        ElectronicFenceActivity first = openFences(0);
        TestSupport.click(first, R.id.btn_add);
        ElectronicFenceEditActivity add = editor(first);
        TestSupport.click(add, R.id.confirm_fence);
        // With the name still empty, the save shows the name prompt and sends no Add request.
        assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("api/Fence/Add"));
        TestSupport.type(add, R.id.edit_name, "Depot");
        ((CheckBox) add.findViewById(R.id.cbx_in)).setChecked(false);
        TestSupport.click(add, R.id.confirm_fence);
        TestSupport.waitUntil("added", add::isFinishing);
        // Only out is checked, so Type is 2.
        assertEquals("2", server.lastRequest("api/Fence/Add").param("Type"));
        // The stored centre latitude is kept so the later update can be compared against it.
        String lat = server.lastRequest("api/Fence/Add").param("PointRBLat");

        // A fresh vehicle screen and fence list are opened so the list shows the fence as the
        // server stored it.
        ElectronicFenceActivity fences = openFences(1);
        CheckBox in = fences.findViewById(R.id.cbx_in);
        CheckBox out = fences.findViewById(R.id.cbx_out);
        // The switches on the list reflect type 2: in is off and out is on.
        assertFalse(in.isChecked());
        assertTrue(out.isChecked());
        // Checking in on the list itself sends an update. The wait needs both the success toast
        // and the list item's type becoming 3.
        in.setChecked(true);
        TestSupport.waitUntil("in and out", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast())
                && ((FenceAdapter) ((RecyclerView) fences.findViewById(R.id.fence_list)).getAdapter()).getItem(0).getType() == 3);
        assertEquals("3", server.lastRequest("api/Fence/Update").param("Type"));
        assertEquals("1", server.lastRequest("api/Fence/Update").param("Id"));

        // editing keeps the stored centre, wherever the device is now
        moveDevice(31.23, 121.47);
        row(fences, 0).findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ElectronicFenceEditActivity edit = editor(fences);
        assertEquals("Depot", ((TextView) edit.findViewById(R.id.edit_name)).getText().toString());
        TestSupport.type(edit, R.id.edit_name, "Depot North");
        ((CheckBox) edit.findViewById(R.id.cbx_out)).setChecked(false);
        TestSupport.click(edit, R.id.confirm_fence);
        TestSupport.waitUntil("updated", edit::isFinishing);
        AppServer.Recorded updated = server.lastRequest("api/Fence/Update");
        assertEquals("Depot North", updated.param("Name"));
        // In stays checked and out is unchecked, so Type is 1.
        assertEquals("1", updated.param("Type"));
        assertEquals("1", updated.param("Id"));
        // PointRBLat is compared as the exact string sent at creation, so even formatting must be
        // unchanged.
        assertEquals(lat, updated.param("PointRBLat"));
        TestSupport.finishTo(fences, edit);
        // contentEquals compares against the CharSequence without converting it to a String.
        TestSupport.waitUntil("renamed", () -> "Depot North".contentEquals(((TextView) row(fences, 0).findViewById(android.R.id.text1)).getText()));

        // Clearing the recorded dialogs makes getLatestDialog return the confirmation opened next.
        ShadowDialog.reset();
        row(fences, 0).findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete button alone sends nothing; deletion waits for the positive button.
        assertNull(server.lastRequest("api/Fence/Delete"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = fences.findViewById(R.id.fence_list);
        // The wait needs both the recorded request and an empty list, because the list is reloaded
        // after the delete.
        TestSupport.waitUntil("deleted", () -> server.lastRequest("api/Fence/Delete") != null && list.getAdapter().getItemCount() == 0);
        assertEquals("1", server.lastRequest("api/Fence/Delete").param("id"));
        // With no fence left, the name view shows the empty text instead of a fence name.
        assertEquals("暂无围栏", ((TextView) fences.findViewById(R.id.tv_fence_name)).getText().toString());
    }
}
