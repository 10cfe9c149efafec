/*
 * Opens DetailsActivity for device id 11 against a freshly started server. It checks what the
 * driving, position and mall panels show, then clicks each link and reads the started intents off
 * the Robolectric shadow in click order. There is no setUp, so the single test settles, starts the
 * server, places the user and logs in itself.
 */
package com.syrevan.snail.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.vehicle.housekeeper.HousekeeperActivity;
import com.syrevan.snail.vehicle.tracking.DrivingActivity;
import com.syrevan.snail.vehicle.tracking.LocationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }


    /**
     * Reads a TextView inside one panel, since the panels reuse ids such as name and text_1.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent and fails unless it targets the expected class; each call
     * consumes one intent, so calls must match the clicks one for one.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opened from a fleet map marker (MapManager) with the vehicle's device id. */
    @Test
    public void detailsShowTheVehicleAndLinkToItsScreens() throws Exception {
        TestSupport.settle();
        TestSupport.startServer();
        TestSupport.placeUser(39.93, 116.41);
        TestSupport.loginCompany();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(TestSupport.app(), DetailsActivity.class).putExtra("deviceId", 11)).setup().get();
        // A filled position is the sign the vehicle data has arrived; settle then lets the
        // remaining loads finish.
        TestSupport.waitUntil("vehicle position", () -> details.position.getPosition() != null);
        TestSupport.settle();

        assertEquals("A12345", text(details.driving, R.id.name));
        // Mileage and trip count are read only after the all-time button is clicked and the
        // statistics arrive.
        details.driving.findViewById(R.id.rb_all).performClick();
        TestSupport.waitUntil("statistics", () -> text(details.driving, R.id.mileage).equals("14.2km"));
        assertEquals("1次", text(details.driving, R.id.trip));
        assertEquals("更新于 2025-03-20 08:30:00", text(details.position, R.id.text_1));
        // The distance depends on the user placed at 39.93, 116.41 and the vehicle's stored
        // position, so only a range is checked.
        double km = Double.parseDouble(text(details.position, R.id.distance).replace("km", ""));
        assertTrue(String.valueOf(km), km > 1 && km < 5);
        assertEquals(1, details.mall.getAdapter().getItemCount());

        details.driving.findViewById(R.id.btn_detail).performClick();
        // The detail button passes the device number, not the id, to the editor.
        assertEquals("860000000000011", started(details, EditActivity.class).getStringExtra("deviceNumber"));
        details.driving.findViewById(R.id.btn_record).performClick();
        Intent trips = started(details, DrivingActivity.class);
        assertEquals(11, trips.getIntExtra("deviceId", 0));
        assertEquals("A12345", trips.getStringExtra("carName"));
        details.position.findViewById(R.id.detail).performClick();
        assertEquals(1, ((VehicleDetail) started(details, LocationActivity.class).getParcelableExtra("vehicle")).getId());
        ((ViewGroup) details.butler.getChildAt(0)).getChildAt(0).performClick();
        Intent butler = started(details, HousekeeperActivity.class);
        assertEquals(1, butler.getIntExtra("carId", 0));
        assertEquals(0, butler.getIntExtra("ordinal", -1));
    }
}
