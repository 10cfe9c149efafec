/*
 * Checks LocationWaiter.INSTANCE under Robolectric: whether waitForLocation answers its callback
 * during the call from the device's last known GPS location, and whether a fix that arrives later
 * still answers it. Each test grants fine-location permission, feeds locations through the shadow
 * LocationManager and reads the answers from a list that the callback appends to.
 */
package com.baidu.navisdk.util.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.navisdk.framework.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationWaiterTest {

    @Test
    public void answersAtOnceOnlyForALocationAwayFromTheOrigin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        List<String> answers = new ArrayList<>();
        LocationWaitCallback callback = recordingInto(answers);

        // A last known fix at latitude 0, longitude 0 must get no answer from the call, neither
        // success nor failed, so the list stays empty.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(0, 0));
        LocationWaiter.INSTANCE.waitForLocation(callback, 5);
        assertEquals(0, answers.size());

        // The callback and the second argument are the same as before. Only the last known fix
        // changes, to latitude 39.9, longitude 116.4.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(39.9, 116.4));
        LocationWaiter.INSTANCE.waitForLocation(callback, 5);
        // Exactly one entry: the second call answered success during the call, and nothing came
        // from the first call.
        assertEquals(List.of("success"), answers);
    }

    @Test
    public void aFixArrivingWhileItWaitsAnswersSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Unlike the first test, this one obtains the ActivityHolder and sets up an activity
        // before waiting. It also sets no last known location.
        ActivityHolder.getInstance();
        Robolectric.buildActivity(Activity.class).setup();
        List<String> answers = new ArrayList<>();
        LocationWaiter.INSTANCE.waitForLocation(recordingInto(answers), 5);
        // With no fix yet, the call returns without answering.
        assertEquals(0, answers.size());

        shadowOf(manager).simulateLocation(at(39.9, 116.4));
        // Idling the main looper lets the simulated fix be delivered before the list is checked,
        // and the assertion right after it relies on this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), answers);
    }

    /**
     * Records each answer as "success" or "failed" in the order it arrives, so comparing whole
     * lists checks both what came and how often.
     */
    private static LocationWaitCallback recordingInto(List<String> answers) {
        return new LocationWaitCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }
        };
    }

    /**
     * Builds a GPS-provider Location with only latitude and longitude set.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
