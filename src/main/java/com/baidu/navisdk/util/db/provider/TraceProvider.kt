/*
 * Exposes one trace table through Android's ContentProvider interface so other components can
 * insert, query, update and delete its rows by URI. A URI matcher, filled at construction, maps
 * the single trace path to code 1; every operation checks that code and otherwise returns null or
 * zero without touching the database. The database helper is only created in onCreate, so
 * operations depend on the framework calling onCreate first.
 */
package com.baidu.navisdk.util.db.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.util.db.TraceDbHelper

class TraceProvider : ContentProvider() {

    private lateinit var dbHelper: TraceDbHelper
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    init {
        // Only the path trace under the authority made of the package name plus .trace_provider
        // yields code 1; any other URI stays NO_MATCH.
        uriMatcher.addURI(
            "${ActivityHolder.getInstance().getContext().packageName}.trace_provider", "trace", 1)
    }

    override fun onCreate(): Boolean {
        dbHelper = TraceDbHelper(context)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val rowId = when (uriMatcher.match(uri)) {
            1 -> dbHelper.readableDatabase.insert("nav_trace", null, values)
            else -> return null
        }
        // SQLiteDatabase.insert gives the new row id, or -1 on failure, and that id is appended to
        // the caller's URI, so row 7 turns .../trace into .../trace/7.
        return ContentUris.withAppendedId(uri, rowId)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            // Projection, selection, arguments and sort order pass through unchanged; no grouping
            // or having clause is applied.
            1 -> dbHelper.readableDatabase.query(
                "nav_trace",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
            )
            else -> null
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return when (uriMatcher.match(uri)) {
            1 -> dbHelper.readableDatabase.update("nav_trace", values, selection, selectionArgs)
            else -> 0
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return when (uriMatcher.match(uri)) {
            1 -> dbHelper.readableDatabase.delete("nav_trace", selection, selectionArgs)
            else -> 0
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
