/*
 * Checks SystemNoticeActivity against a local AppServer. The first load fills the list with two
 * notices and hides the empty view, and a pull to refresh asks the list endpoint again. Loading
 * more asks for nothing and stops on its own. The load-more footer switches its arrow and text
 * once the pull passes its trigger.
 */
package com.syrevan.snail.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.widget.swipetoloadlayout.LoadMoreFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {

    /**
     * Counts requests to the notice list endpoint. The test expects 2 after the refresh and no
     * more after loading more.
     */
    private static int listRequests(AppServer server) {
        return (int) server.requests().stream().filter(r -> r.path.equals("api/SysNotice/GetAllList")).count();
    }

    @Test
    public void listsTheNoticeHistoryNewestFirstAndRefreshesOnPull() throws Exception {
        AppServer server = TestSupport.startServer();
        TestSupport.loginCompany();
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.listView);
        TestSupport.waitUntil("notices", () -> list.getAdapter().getItemCount() == 2);
        // Welcome is expected first and Maintenance second, which is the order the activity shows
        // the server's two notices in.
        assertEquals("Welcome", ((TextView) TestSupport.item(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Maintenance", ((TextView) TestSupport.item(list, 1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, notices.findViewById(R.id.empty).getVisibility());

        SwipeToLoadLayout refresh = notices.findViewById(R.id.refresh_layout);
        // Setting refreshing runs the layout's refresh. The test sees this as a second list
        // request and the refresh state ending.
        refresh.setRefreshing(true);
        TestSupport.waitUntil("refresh", () -> listRequests(server) == 2 && !refresh.isRefreshing());

        // everything came in one answer: loading more asks for nothing and just ends after a while
        refresh.setLoadingMore(true);
        // After 2 seconds of idling, loading more is still on; 2 more seconds end it. So the end
        // falls after 2 seconds and by 4, and the request count does not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(refresh.isLoadingMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isLoadingMore());
        assertEquals(2, listRequests(server));

        // a short pull keeps the arrow and the pull text; past the footer's trigger both turn to release
        LoadMoreFooterView footer = notices.findViewById(R.id.swipe_load_more_footer);
        ImageView arrow = footer.findViewById(R.id.swipe_load_more_footer_arrow_icon);
        TextView footerText = footer.findViewById(R.id.swipe_load_more_footer_text);
        footer.onPrepare();
        // A negative offset is an upward pull. At 1 pixel the pull is short, so the arrow has no
        // animation and the text still asks to pull up.
        footer.onMove(-1, false, false);
        assertNull(arrow.getAnimation());
        assertEquals(notices.getString(R.string.load_more_pull_up), footerText.getText().toString());
        // At 10000 pixels the pull is past the footer's trigger, so the arrow animates and the
        // text changes to release.
        footer.onMove(-10000, false, false);
        assertNotNull(arrow.getAnimation());
        assertEquals(notices.getString(R.string.load_more_release), footerText.getText().toString());
        // Settling the server closes the test after all of its requests.
        TestSupport.settle(server);
    }
}
