/*
 * The file is at version 1; onCreate makes the table when the file is first created, and onUpgrade
 * does nothing.
 */
package com.baidu.navisdk.util.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the navigation trace database; its table "nav_trace" holds one trace record a row. */
class TraceDbHelper(context: Context?) : SQLiteOpenHelper(context, "nav_trace.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // SQLite assigns _id, so inserts need only the trace text.
        db.execSQL("CREATE TABLE nav_trace (_id INTEGER PRIMARY KEY AUTOINCREMENT, trace TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
