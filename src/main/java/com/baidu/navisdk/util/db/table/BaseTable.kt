/*
 * Every call opens the database file, uses it and closes it; reads and updates skip a table that
 * does not exist yet, and insert creates it.
 */
package com.baidu.navisdk.util.db.table

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.baidu.navisdk.framework.ActivityHolder

/**
 * A table of the SDK's events database ("navi_events.db"). The subclass maps its objects to and
 * from rows; the table is created with the columns of the first object stored in it.
 */
abstract class BaseTable<T> {

    abstract fun toValues(obj: T?): ContentValues

    abstract fun fromCursor(cursor: Cursor?): T?

    abstract fun getPrimaryKey(): String

    abstract fun newKey(): Any

    abstract fun getTableName(): String

    /** The first row that matches, or null when none does or the table holds nothing yet. */
    fun query(selection: String, selectionArgs: Array<String>): T? {
        database().use { db ->
            if (!exists(db)) {
                return null
            }
            // Only the first row is read; further matches are ignored.
            db.query(getTableName(), null, selection, selectionArgs, null, null, null).use { cursor ->
                return if (cursor.moveToFirst()) fromCursor(cursor) else null
            }
        }
    }

    fun insert(obj: T) {
        val values = toValues(obj)
        database().use { db ->
            if (!exists(db)) {
                // The columns take the first object's keys, with no types, so a later object with
                // a key that is not a column fails to insert.
                db.execSQL("CREATE TABLE " + getTableName() + " (" + values.keySet().joinToString(", ") + ")")
            }
            // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be added.
            db.insert(getTableName(), null, values)
        }
    }

    fun update(obj: T, selection: String, selectionArgs: Array<String>) {
        database().use { db ->
            if (exists(db)) {
                db.update(getTableName(), toValues(obj), selection, selectionArgs)
            }
        }
    }

    private fun exists(db: SQLiteDatabase): Boolean {
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(getTableName())).use {
            return it.moveToFirst()
        }
    }

    private fun database(): SQLiteDatabase =
        ActivityHolder.getInstance().getContext().openOrCreateDatabase("navi_events.db", 0, null)
}
