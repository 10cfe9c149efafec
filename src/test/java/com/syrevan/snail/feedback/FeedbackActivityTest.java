/*
 * Drives FeedbackActivity against a local AppServer after a company login. Submitting empty text
 * is refused, typing updates the length counter, and a picked picture is uploaded. Submitting then
 * sends the text, user id and uploaded URL, and the activity finishes with RESULT_OK. A second
 * test calls showLoading from a worker thread and expects the dialog to show once the main looper
 * runs.
 */
package com.syrevan.snail.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.base.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTheTypedTextWithTheUploadedPicture() throws Exception {
        AppServer server = TestSupport.startServer();
        TestSupport.loginCompany();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestSupport.click(feedback, R.id.btn_submit);
        // With the text field empty, submitting only shows a toast asking for text.
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast());

        TestSupport.type(feedback, R.id.edit_text, "The map is slow");
        // "The map is slow" has 15 characters, so the counter reads 15 of a 500 limit.
        assertEquals("15/500", ((TextView) feedback.findViewById(R.id.tv_length)).getText().toString());

        // the "add" cell opens the picture picker once reading pictures is allowed
        shadowOf((Application) TestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(feedback.getCacheDir(), "shot.jpg");
        // The picture is just four bytes. Its content is never checked; only its name reaches the
        // server.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        RecyclerView grid = feedback.findViewById(R.id.grid_upload);
        // Item 0 of the grid is the cell that starts the pick, and TestSupport.pick chooses the
        // file through it.
        TestSupport.pick(feedback, TestSupport.item(grid, 0), picture);
        // The upload is asynchronous, so the test waits until the adapter's real count is 1 before
        // reading the server's request.
        TestSupport.waitUntil("upload", () -> ((BaseAdapter<?>) grid.getAdapter()).getRealCount() == 1);
        assertEquals("shot.jpg", server.lastRequest("api/Upload/UploadFileStream").param("file"));

        TestSupport.click(feedback, R.id.btn_submit);
        TestSupport.waitUntil("submitted", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        AppServer.Recorded sent = server.lastRequest("api/Feedback/Add");
        assertEquals("The map is slow", sent.param("Content"));
        // Nothing in the test types a user id, so the expected 1001 rests on the login done at the
        // start.
        assertEquals("1001", sent.param("UserId"));
        // The photo URL sent is the one the server is expected to return for the upload of
        // shot.jpg.
        assertEquals("https://app.example/upload/1/shot.jpg", sent.param("PhotoUrl"));
        TestSupport.settle(server);
    }

    @Test
    public void loadingAskedFirstFromAWorkerThreadShows() throws Exception {
        AppServer server = TestSupport.startServer();
        TestSupport.loginCompany();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Thread worker = new Thread(() -> feedback.showLoading("正在提交..."));
        worker.start();
        worker.join();
        // The worker has already finished, but the dialog appears only after the main looper runs.
        // So showLoading must work when it is first called off the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud != null && hud.isShowing());
        TestSupport.settle(server);
    }
}
