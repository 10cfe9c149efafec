/*
 * Each test signs in as a company user against a fresh AppServer. It then hosts InsuranceFragment
 * in a bare AppCompatActivity and waits for the product list to load. A tap on a product row
 * starts ApplyActivity with that product's id and name. A tap does nothing when the server config
 * marks the channel closed, which shows a refusal toast instead. It also does nothing after
 * sign-out, where not even a request is sent.
 */
package com.syrevan.snail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.util.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The insurance product list, hosted as the main screen would host it. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceFragmentTest {

    /**
     * Its JSON store is edited in the middle of a test to change what the server reports.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
    }

    private AppCompatActivity host() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view can be found on the next
        // line. The wait below lets each test begin only after the products have arrived.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InsuranceFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.list_view);
        // a header row and the four products
        TestSupport.waitUntil("products", () -> list.getAdapter().getItemCount() == 5);
        return host;
    }

    @Test
    public void aTappedProductOpensItsApplyScreen() {
        AppCompatActivity host = host();
        // Row 3 counts the header row at 0, so it is the third product. That product is expected
        // to carry insuranceId 3 and the name Accident.
        TestSupport.clickRow(host.findViewById(R.id.list_view), 3, 0);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. Robolectric's
        // getNextStartedActivity removes the intent from its queue, so a second call would return
        // null.
        TestSupport.waitUntil("apply screen", () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(com.syrevan.snail.insurance.accident.ApplyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(3, started[0].getIntExtra("insuranceId", 0));
        assertEquals("Accident", started[0].getStringExtra("name"));
    }

    @Test
    public void aTapOpensNothingWhenTheChannelIsClosedOrSignedOut() {
        AppCompatActivity host = host();
        RecyclerView list = host.findViewById(R.id.list_view);
        // The config is flipped after the list has loaded, so the refusal shows that the open flag
        // is read from the server again at tap time.
        server.store().getAsJsonObject("config").addProperty("insuranceOpen", false);
        TestSupport.clickRow(list, 1, 0);
        TestSupport.waitUntil("refusal", () -> "暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());

        server.store().getAsJsonObject("config").addProperty("insuranceOpen", true);
        AccountManager.getInstance().logout(host);
        // Because the request count is the same before and after the tap, a signed-out tap returns
        // before any server call.
        int sent = server.requests().size();
        TestSupport.clickRow(list, 2, 0);
        assertEquals(sent, server.requests().size());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
