/*
 * Tracks the signed-in user through rows in the person content provider, where the tag column is 1
 * for the active account and 0 for a signed-out one. getCurrentUser caches the first tag=1 row in
 * currentUser. saveUser inserts or updates the row for a userId with tag 1 and registers that
 * userId as a push tag. logout acts only on the cached user: it sets its row to tag 0, removes the
 * push tag, clears the cache, and for private user types stores the userId under "active_account"
 * so loadActiveUser can read that row back later. saveUser does not write currentUser, so a new
 * login shows up only while the cache is null.
 */
package com.syrevan.snail.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.provider.PersonProvider;
import com.syrevan.snail.provider.PersonRecord;

import java.util.HashSet;
import java.util.Set;

public class AccountManager {

    private static AccountManager instance;
    private UserBean currentUser;

    private AccountManager() {
    }

    /**
     * Takes the class lock on every call, not just the first, so the null check and the
     * construction cannot interleave between threads.
     */
    public static AccountManager getInstance() {
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    /**
     * Reads the userId that logout last stored and returns that provider row as a bean, whatever
     * its tag. Returns null when nothing is stored or no row matches. currentUser is not changed.
     */
    public UserBean loadActiveUser(Context ctx) {
        final String lastActiveAccountName = new PreferenceHelper(ctx,
                "active_account")
                .getString2("last_active_account_name", null);
        if (lastActiveAccountName != null) {
            Cursor cursor = ctx.getContentResolver().query(
                    PersonProvider.CONTENT_URI, null, "userId=?",
                    new String[]{lastActiveAccountName}, null);
            if (cursor != null) {
                // Only the first matching row is used; any later duplicates for the same userId
                // are ignored.
                if (cursor.moveToNext()) {
                    UserBean user = PersonRecord.fromCursor(cursor).toUserBean();
                    cursor.close();
                    return user;
                }
                cursor.close();
            }
        }
        return null;
    }

    public UserBean getCurrentUser() {
        // Once set, the cached user is returned without querying again until logout clears it. The
        // lock serializes the provider query and the cache write.
        if (currentUser == null) {
            synchronized (AccountManager.class) {
                Cursor cursor = SnailApplication.getInstance().getContentResolver().query(
                        PersonProvider.CONTENT_URI, null, "tag=?",
                        new String[]{"1"}, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        currentUser = PersonRecord.fromCursor(cursor).toUserBean();
                    }
                    cursor.close();
                }
            }
        }
        return currentUser;
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    /**
     * Upserts by userId. A null cursor means the query yielded nothing usable, so the row is
     * inserted directly.
     */
    public synchronized void saveUser(final Context ct, final UserBean userBean) {
        final ContentResolver resolver = ct.getContentResolver();
        final Uri uri = PersonProvider.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, "userId=?",
                new String[]{userBean.userId}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                ContentValues values = new PersonRecord().fromUserBean(userBean).setTag(1).toContentValues();
                // The row's "id" column is appended to the content URI so that only that row is
                // updated.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.close();
                resolver.update(ContentUris.withAppendedId(uri, id), values, null, null);
            } else {
                ContentValues values = new PersonRecord().fromUserBean(userBean).setTag(1).toContentValues();
                cursor.close();
                resolver.insert(uri, values);
            }
        } else {
            resolver.insert(uri, new PersonRecord().fromUserBean(userBean).setTag(1).toContentValues());
        }
        // The userId becomes the device's push tag set, so pushes addressed to this user reach
        // this install.
        Set<String> tag = new HashSet<>(1);
        tag.add(userBean.userId);
        JPushInterface.setTags(ct, 0, tag);
    }

    public synchronized void logout(Context ctx) {
        // Nothing happens unless getCurrentUser has already cached a user, so callers must have
        // loaded it first.
        if (currentUser != null) {
            final Set<String> tags = new HashSet<String>(1);
            tags.add(currentUser.userId);
            JPushInterface.deleteTags(ctx, 0, tags);
            ContentResolver resolver = ctx.getContentResolver();
            final Uri uri = PersonProvider.CONTENT_URI;
            Cursor cursor = resolver.query(uri, null, "userId=?",
                    new String[]{currentUser.userId}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Keeps every stored column of the existing row and only flips its tag to 0.
                    ContentValues values = PersonRecord.fromCursor(cursor).setTag(0).toContentValues();
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    cursor.close();
                    resolver.update(ContentUris.withAppendedId(uri, id), values, null, null);
                } else {
                    // With no row for the user, one is created from the in-memory bean, already
                    // marked as signed out.
                    ContentValues values = new PersonRecord().fromUserBean(currentUser).setTag(0).toContentValues();
                    cursor.close();
                    resolver.insert(uri, values);
                }
            } else {
                resolver.insert(uri, new PersonRecord().fromUserBean(currentUser).setTag(0).toContentValues());
            }
            // Only private user types are remembered for loadActiveUser; for others the previous
            // stored name is left as it was.
            if (currentUser.getUserType().isPrivate()) {
                new PreferenceHelper(ctx, "active_account").putString2(
                        "last_active_account_name", currentUser.userId);
            }
            // Clearing the cache makes the next getCurrentUser query the provider again. After
            // this method that query finds no tag=1 row for this user.
            currentUser = null;
        }
    }
}
