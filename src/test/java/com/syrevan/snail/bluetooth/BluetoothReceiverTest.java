/*
 * Checks that a BluetoothReceiver registered for Bluetooth state changes passes each broadcast to
 * the callback it was given, with its extras intact. It also checks that broadcasts are dropped
 * once the weakly held callback is gone.
 */
package com.syrevan.snail.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.syrevan.snail.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiverTest {

    @Test
    public void broadcastsGoToTheCallbackWhileItLives() throws Exception {
        List<Intent> heard = new ArrayList<>();
        BluetoothReceiver.ReceiveCallback callback = (context, intent) -> heard.add(intent);
        BluetoothReceiver receiver = new BluetoothReceiver();
        receiver.setCallback(callback);
        TestSupport.app().registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        TestSupport.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Broadcasts are delivered on the main looper, so it is idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(BluetoothAdapter.STATE_ON, heard.get(0).getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));

        // A callback that is gone drops the broadcast
        Field ref = BluetoothReceiver.class.getDeclaredField("callbackRef");
        // callbackRef is private and is read by reflection, so renaming it breaks this test.
        // Clearing the WeakReference acts as if the callback had been collected, even though the
        // local variable still holds it.
        ref.setAccessible(true);
        ((WeakReference<?>) ref.get(receiver)).clear();
        TestSupport.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still one: the second broadcast was sent to a registered receiver but did
        // not reach the callback.
        assertEquals(1, heard.size());
    }
}
