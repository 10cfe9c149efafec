/*
 * Drives the goods-return screen for a private user whose server data already holds one return.
 * The test checks that the history lists that return. It then uploads one photo through the grid's
 * add cell and shows that a submit without a reason is refused. A complete submit records the
 * reason, buy time and photo path, reloads the history to two entries and empties the photo grid
 * back to its add cell.
 */
package com.syrevan.snail.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.AppServer;

/** Returns, opened from MineFragment's return module by a private user with one earlier return. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReturnActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginPrivate(server, TestSupport.PHONE);
    }

    @Test
    public void aReturnWithAPhotoIsSubmittedAndTheHistoryReloads() throws Exception {
        GoodsReturnActivity goods = Robolectric.buildActivity(GoodsReturnActivity.class,
                new Intent(TestSupport.app(), GoodsReturnActivity.class)).setup().get();
        RecyclerView history = goods.findViewById(R.id.list_view);
        RecyclerView photos = goods.findViewById(R.id.grid_upload);
        TestSupport.waitUntil("history", () -> history.getAdapter().getItemCount() == 1);
        // With one earlier return the empty-state view is hidden.
        assertEquals(View.GONE, goods.findViewById(R.id.tv_empty).getVisibility());

        // The add cell opens the picker once reading the gallery is allowed; the picker answers with one photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(goods.getCacheDir(), "box.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // Position 0 is the add cell before any photo exists.
        TestSupport.pick(goods, photos.findViewHolderForAdapterPosition(0).itemView, photo);
        // The grid holds the uploaded photo plus the add cell, so a count of 2 means the upload
        // finished.
        TestSupport.waitUntil("upload", () -> photos.getAdapter().getItemCount() == 2);
        assertEquals("box.jpg", server.lastRequest("api/Upload/UploadFileStream").param("file"));

        TestSupport.click(goods, R.id.btn_submit);
        // The first submit has neither buy time nor reason, and the toast asks for the reason.
        assertEquals("请输入退货原因", ShadowToast.getTextOfLatestToast());

        TestSupport.type(goods, R.id.edit_buy_time, "2025-03-01");
        TestSupport.type(goods, R.id.edit_reason, "Screen cracked");
        TestSupport.click(goods, R.id.btn_submit);
        // The new return shows up only after the history request runs again, so the count is
        // polled.
        TestSupport.waitUntil("history reload", () -> history.getAdapter().getItemCount() == 2);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        AppServer.Recorded sent = server.lastRequest("api/ReturnApply/Add");
        assertEquals("Screen cracked", sent.param("Reason"));
        assertEquals("2025-03-01", sent.param("BuyTime"));
        // The photo is sent as the bare upload path.
        assertEquals("/upload/1/box.jpg", sent.param("PhotoUrl"));
        // After a successful submit the grid is back to just its add cell.
        assertEquals(1, photos.getAdapter().getItemCount());
    }
}
