/*
 * Exposes the person table through a ContentProvider. onCreate opens DbHelper and registers two
 * URI shapes: code 0 for the whole collection and code 1 for "person/#", a single row. query,
 * update and delete pass their selection through appendIdSelection so a row URI is limited to that
 * id. Writes that change rows call notifyChange so observers of the URI are told.
 */
package com.syrevan.snail.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class PersonProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.syrevan.snail.provider.PersonProvider/person");

    private DbHelper dbHelper;
    private UriMatcher uriMatcher;

    /**
     * Leaves the selection unchanged for collection or unmatched URIs. For "person/5" with
     * selection "age > 3" it returns "(age > 3) and id = 5". With an empty selection it returns
     * "id = 5".
     */
    private String appendIdSelection(Uri uri, String selection) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case 1: {
                long id = ContentUris.parseId(uri);
                selection = TextUtils.isEmpty(selection) ? ("id = " + id) : ("(" + selection + ") and id = " + id);
                break;
            }
        }
        return selection;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsAffected = dbHelper.getWritableDatabase().delete("person", appendIdSelection(uri, selection), selectionArgs);
        // Observers are notified only when at least one row was actually removed.
        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsAffected;
    }

    @Override
    public String getType(Uri uri) {
        // The MIME type follows the matcher code: a dir type for the collection, an item type for
        // one row, and null for anything else.
        int match = uriMatcher.match(uri);
        switch (match) {
            case 0:
                return "vnd.android.cursor.dir/com.syrevan.snail.person";
            case 1:
                return "vnd.android.cursor.item/com.syrevan.snail.person";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // The URI is not matched here, and the new row id is appended to whatever URI was passed
        // in. When the database insert returns -1, nothing is notified and null is returned.
        long id = dbHelper.getWritableDatabase().insert("person", null, contentValues);
        if (id != -1) {
            Uri insertUri = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // The version 2 passed here is compared with the stored version, and a mismatch triggers
        // DbHelper.onUpgrade.
        dbHelper = new DbHelper(getContext(), "person.db", null, 2);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.syrevan.snail.provider.PersonProvider", "person", 0);
        uriMatcher.addURI("com.syrevan.snail.provider.PersonProvider", "person/#", 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbHelper.getReadableDatabase().query("person", projection, appendIdSelection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int rowsAffected = dbHelper.getWritableDatabase().update("person", contentValues, appendIdSelection(uri, selection), selectionArgs);
        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsAffected;
    }
}
