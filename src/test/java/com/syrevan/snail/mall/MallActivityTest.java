/*
 * Robolectric tests of two product lists served by the test server: the mall, opened from the
 * login screen without signing in, and the product manuals, opened after a private login.
 * clickFirst clicks the first row, idles the main looper so the posted start runs, and returns the
 * next started intent. It returns null when the click started nothing.
 */
package com.syrevan.snail.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.web.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The mall, opened from the login screen, and the product manuals, opened from MineFragment. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    private static Intent clickFirst(RecyclerView list, android.app.Activity activity) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMallFromTheLoginScreenListsTheProductsAndOpensTheirPage() {
        TestSupport.agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login, R.id.tv_mall);
        MallActivity mall = TestSupport.next(login, MallActivity.class);
        RecyclerView list = mall.findViewById(R.id.list_view);
        TestSupport.waitUntil("products", () -> list.getAdapter().getItemCount() == 1);
        // The adapter's first item must hold the image as a full URL under the server's base URL.
        assertEquals(server.baseUrl() + "upload/mall/1.png", ((ProductAdapter) list.getAdapter()).getItem(0).getImage());

        Intent page = clickFirst(list, mall);
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The product page URL is passed to the web browser as the "url" extra.
        assertEquals(server.baseUrl() + "upload/mall/1.html", page.getStringExtra("url"));
    }

    @Test
    public void theManualsListOpensTheManualPage() {
        TestSupport.loginPrivate(server, TestSupport.PHONE);
        // Built with an explicit intent only after login, since the manuals are a signed-in
        // screen.
        ProductManualsActivity manuals = Robolectric.buildActivity(ProductManualsActivity.class,
                new Intent(TestSupport.app(), ProductManualsActivity.class)).setup().get();
        RecyclerView list = manuals.findViewById(R.id.list_view);
        TestSupport.waitUntil("manuals", () -> list.getAdapter().getItemCount() == 1);

        Intent page = clickFirst(list, manuals);
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "upload/manual/1.html", page.getStringExtra("url"));
        // The manual page also gets a "title" extra, besides its URL.
        assertEquals("Tracker", page.getStringExtra("title"));
    }
}
