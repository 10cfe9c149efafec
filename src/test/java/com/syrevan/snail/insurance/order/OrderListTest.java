/*
 * Drives OrderListActivity under Robolectric against a local AppServer, with the company user
 * logged in before each test. order() puts orders straight into the server's "orders" store.
 * uploadPdf() makes one-page PDFs and posts them to the upload endpoint, and the returned server
 * paths, joined by a comma, become an order's Receipt. list() opens the list for one value and
 * waits for its first fetch. Each test then taps rows and checks the next started intent, the
 * server's last recorded request, toasts and files on disk to see where each order status leads.
 */
package com.syrevan.snail.insurance.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.file.AttachActivity;
import com.syrevan.snail.insurance.third.InsuranceApplyActivity;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.util.AccountManager;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.AppServer;

/** The insurance order lists, a policy's details, its attachments and the merged PDF. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Set in setUp before every test; order() writes into its stores and the assertions read the
     * requests it recorded.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Login runs after the server starts; uploadPdf later reads the current user's token from
        // AccountManager, so it relies on this login having run.
        TestSupport.loginCompany();
    }

    /** An order of the signed-in company user, as the server keeps it. */
    private JsonObject order(int id, int kind, int status, int auditStatus, String receipt) {
        // Fields every seeded order shares; the merged-PDF check depends on CarOwnerName here
        // together with the Id set below, since both go into the downloaded file's name.
        JsonObject o = JsonParser.parseString("{\"UserId\": 1001, \"InsuranceId\": 31, \"InsuranceName\": \"North Insurance\","
                + " \"CarOwnerName\": \"Li Lei\", \"CarModel\": \"Delta 125\", \"VehicleNumber\": \"BeijingA12345\", \"Amount\": 270,"
                + " \"StartTime\": \"2030-01-02 00:00:00\", \"CloseTime\": \"2030-01-03 00:00:00\", \"CreateTime\": \"2025-03-20 10:00:00\","
                + " \"OutOrderTime\": \"2030-01-01 00:00:00\"}").getAsJsonObject();
        o.addProperty("Id", id);
        o.addProperty("Kind", kind);
        o.addProperty("Status", status);
        o.addProperty("CompulsoryAuditStatus", auditStatus);
        // Gson stores a null receipt as JSON null, which is how orders without issued files are
        // seeded.
        o.addProperty("Receipt", receipt);
        // Appended to the live store, so an order seeded before list() comes back in the first
        // fetch, and edits made to it later show on the next reload.
        server.store("orders").add(o);
        return o;
    }

    /** A one-page PDF made here and uploaded to the server as the app's own uploads are; returns its path there. */
    private String uploadPdf(String name) throws Exception {
        // PDFBox-Android needs its resource loader set up with a context before a document is
        // built or saved.
        PDFBoxResourceLoader.init(TestSupport.app());
        File file = new File(TestSupport.app().getCacheDir(), name);
        // Try-with-resources closes the document after saving, so the file is complete before it
        // is read into the upload body.
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(file);
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/pdf"), file)).build();
        // Sent with a fresh OkHttpClient outside the app, carrying the signed-in token as the
        // Authorization header, so the server stores it under the same rules as an app upload.
        Request request = new Request.Builder().url(server.baseUrl() + "api/Upload/UploadFileStream")
                .header("Authorization", AccountManager.getInstance().getCurrentUser().token).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The server answers JSON whose "data" string is the stored path; an answer without
            // "data" makes getAsString throw and fails the test.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    private static OrderListActivity list(int insuranceId) {
        Intent intent = new Intent(TestSupport.app(), OrderListActivity.class).putExtra("insuranceId", insuranceId);
        // setup() runs create, start and resume; the wait that follows lets the adapter count read
        // right after reflect the server's orders.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        TestSupport.waitLoaded("orders");
        return list;
    }

    private static RecyclerView rows(OrderListActivity list) {
        return list.findViewById(R.id.list);
    }

    @Test
    public void thirdPartyOrdersContinueDeleteAndOpenTheIssuedPolicyWithItsMergedPdf() throws Exception {
        // Kind 1 with status 1 is an unpaid third-party order, which ends up at row 0.
        order(1, 1, 1, 0, null);
        String first = uploadPdf("policy.pdf");
        String second = uploadPdf("card.pdf");
        // Status 3 with two uploaded paths joined by a comma; the details screen lists these two
        // plus one entry for the merged file, so it shows three attachments and index 2 is the
        // merge.
        order(2, 1, 3, 0, first + "," + second);
        // The extra 1 matches the seeded orders' Kind, not their InsuranceId 31.
        OrderListActivity list = list(1);
        assertEquals(2, rows(list).getAdapter().getItemCount());

        // an unpaid order goes on at the applicant step
        TestSupport.clickRow(rows(list), 0, 0);
        // getNextStartedActivity consumes the recorded intent, so the next tap's activity is the
        // one TestSupport.next finds.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InsuranceApplyActivity.class.getName(), next.getComponent().getClassName());
        // The step extra 2 and the parcelled order with id 1 make the apply host open at that step
        // for order 1, instead of at the vehicle step a new application starts on.
        assertEquals(2, next.getIntExtra("step", 0));
        assertEquals(1, ((InsuranceOrder) next.getParcelableExtra("info")).orderId);

        // the issued one opens its details
        TestSupport.clickRow(rows(list), 1, 0);
        DetailsActivity details = TestSupport.next(list, DetailsActivity.class);
        RecyclerView attachments = details.findViewById(R.id.recycler_view);
        assertEquals(3, attachments.getAdapter().getItemCount());
        // The first attachment's forward button opens AttachActivity, which stores the file under
        // its external files dir in an "attach" folder, keeping the uploaded name.
        TestSupport.clickRow(attachments, 0, R.id.btnForward);
        AttachActivity attach = TestSupport.next(details, AttachActivity.class);
        TestSupport.waitLoaded("attachment");
        // A length above zero shows that bytes arrived, not just that an empty file was created.
        assertTrue(new File(new File(attach.getExternalFilesDir(null), "attach"), "policy.pdf").length() > 0);

        // the device's shared storage, with its Download folder, to which the app has all-files access
        File storage = ShadowEnvironment.addExternalDir("sdcard");
        // The root and the public directory both point at the same fake folder, so the Downloads
        // folder read back below resolves inside it; this has to be set before the merge is
        // tapped.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        TestSupport.clickRow(attachments, 2, R.id.btnForward);
        // The share starts only after the merge finishes, so the test polls. peek leaves the
        // intent in place for the consuming read right after.
        TestSupport.waitUntil("merged pdf", () -> shadowOf(details).peekNextStartedActivity() != null
                && Intent.ACTION_SEND.equals(shadowOf(details).peekNextStartedActivity().getAction()));
        Uri merged = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI comes from the app's FileProvider authority rather than being a raw file
        // path.
        assertEquals("com.syrevan.snail.fileprovider", merged.getAuthority());
        // A fixed prefix, then the order's CarOwnerName, then its Id 2 with no separator.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "保单合集_Li Lei2.pdf");
        try (PDDocument doc = PDDocument.load(file)) {
            // Two pages, one for each one-page upload, which shows both receipts went into the
            // merge.
            assertEquals(2, doc.getNumberOfPages());
        }

        // the unpaid order's delete button removes it and the list is loaded again
        TestSupport.clickRow(rows(list), 0, R.id.ivPay);
        TestSupport.waitLoaded("reload");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted id travels as the OrderId parameter, and the server drops order 1, so the
        // reload shows only order 2.
        assertEquals("1", server.lastRequest("api/InsuranceOrder/Delete").param("OrderId"));
        assertEquals(1, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void eachTabAsksForItsStatusAndAnEmptyListShowsTheEmptyView() {
        // Kind 3 with status 1 is an unpaid accident order.
        order(3, 3, 1, 0, null);
        OrderListActivity list = list(3);
        // The first tab sends status -1 and still gets back the status-1 order, so -1 lists every
        // status.
        assertEquals("-1", server.lastRequest("api/InsuranceOrder/GetAccidentInsuranceList").param("status"));
        assertEquals(1, rows(list).getAdapter().getItemCount());
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // Tab index 3 asks for status 5, which no seeded order has, so the empty view shows.
        tabs.getTabAt(3).select();
        TestSupport.waitLoaded("tab");
        assertEquals("5", server.lastRequest("api/InsuranceOrder/GetAccidentInsuranceList").param("status"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // Going back to tab 1 returns the order and hides the empty view again.
        tabs.getTabAt(1).select();
        TestSupport.waitLoaded("tab");
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        // an unpaid accident order opens its form to pay; a paid one does nothing
        TestSupport.clickRow(rows(list), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(com.syrevan.snail.insurance.accident.EditActivity.class.getName(), next.getComponent().getClassName());
        // The stored order is edited in place to status 3, so the next fetch returns it with the
        // new status.
        server.store().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("Status", 3);
        tabs.getTabAt(0).select();
        TestSupport.waitLoaded("tab");
        // Draining the main looper again lets queued UI work from the reload finish before the row
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.clickRow(rows(list), 0, 0);
        // No activity starts and the list stays open, so a status-3 accident row ignores taps.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }
}
