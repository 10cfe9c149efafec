/*
 * Robolectric test of the content provider that stores the signed-in account. After a company
 * login the test reads the row by selection, converts it to a user and checks the item MIME type.
 * It then reads the current user back through AccountManager, logs out, queries by item URI and
 * deletes the row.
 */
package com.syrevan.snail.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;

import com.syrevan.snail.TestSupport;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonProviderTest {

    /**
     * Asserts exactly one row, moves onto it, builds the record and closes the cursor, so the
     * cursor must not be used again.
     */
    private static PersonRecord only(Cursor cursor) {
        assertEquals(1, cursor.getCount());
        cursor.moveToNext();
        PersonRecord record = PersonRecord.fromCursor(cursor);
        cursor.close();
        return record;
    }

    @Test
    public void theSignedInAccountIsStoredAndReturnedAndItsRowUpdated() throws Exception {
        TestSupport.startServer();
        TestSupport.loginCompany();
        ContentResolver resolver = TestSupport.app().getContentResolver();

        // tag "1" selects the signed-in row; after logout the same query finds nothing.
        PersonRecord stored = only(resolver.query(PersonProvider.CONTENT_URI, null, "tag=?", new String[]{"1"}, null));
        assertEquals("fleet", stored.account);
        assertEquals("fleet123", stored.password);
        UserBean user = stored.toUserBean();
        assertEquals(201, user.orgId);
        // The converted user carries the organisation id 201 and a non-empty token.
        assertTrue(user.token.length() > 0);
        assertEquals("vnd.android.cursor.item/com.syrevan.snail.person",
                resolver.getType(ContentUris.withAppendedId(PersonProvider.CONTENT_URI, stored.id)));

        // A later start reads the current user back from the provider; logout updates the row by its id
        TestSupport.startServer();
        assertEquals("1001", AccountManager.getInstance().getCurrentUser().userId);
        AccountManager.getInstance().logout(TestSupport.app());
        PersonRecord byId = only(resolver.query(ContentUris.withAppendedId(PersonProvider.CONTENT_URI, stored.id), null, null, null, null));
        assertEquals("fleet", byId.account);
        // a selection on an item URI only narrows that row
        assertEquals(0, resolver.query(ContentUris.withAppendedId(PersonProvider.CONTENT_URI, stored.id + 1), null,
                "account=? or tag=?", new String[]{"fleet", "0"}, null).getCount());
        assertEquals(0, resolver.query(PersonProvider.CONTENT_URI, null, "tag=?", new String[]{"1"}, null).getCount());

        // Deleting by id removes one row and leaves the table empty.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(PersonProvider.CONTENT_URI, stored.id), null, null));
        assertEquals(0, resolver.query(PersonProvider.CONTENT_URI, null, null, null, null).getCount());
    }
}
