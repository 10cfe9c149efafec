/*
 * Converts inquiry-event objects to and from rows of the ugc_inquiry_event table for the shared
 * BaseTable logic: toValues turns an object into column values for writes, and fromCursor builds
 * an object from the cursor's current row on reads. The column names here must match those in the
 * query and update clauses of EventsRepository.
 */
package com.baidu.navisdk.util.db.table

import android.content.ContentValues
import android.database.Cursor

import com.baidu.navisdk.util.db.`object`.UgcInquiryEventsDBObject

/**
 * 询问事件表
 */
class UgcInquiryEventsTable : BaseTable<UgcInquiryEventsDBObject>() {
    companion object {
        // 表名
        const val TABLE_NAME = "ugc_inquiry_event"
    }

    override fun toValues(obj: UgcInquiryEventsDBObject?): ContentValues {
        val values = ContentValues()
        // A null object yields empty ContentValues rather than an exception.
        if (null != obj) {
            values.put("cuid", obj.cuid)
            values.put("event_type", obj.eventType)
            values.put("event_sub_type", obj.eventSubType)
            values.put("event_id", obj.eventId)
            values.put("last_inquiry_time_ms", obj.lastInquiryTimeMs)
        }
        return values
    }

    override fun fromCursor(cursor: Cursor?): UgcInquiryEventsDBObject? {
        if (null != cursor) {
            // Indexes are looked up by name, so column order in the table does not matter; the
            // cursor must already be positioned on a row.
            val cuid = cursor.getColumnIndex("cuid")
            val eventType = cursor.getColumnIndex("event_type")
            val eventSubType = cursor.getColumnIndex("event_sub_type")
            val eventId = cursor.getColumnIndex("event_id")
            val lastInquiryTimeMs = cursor.getColumnIndex("last_inquiry_time_ms")
            return UgcInquiryEventsDBObject(
                cursor.getString(cuid),
                cursor.getString(eventType),
                cursor.getString(eventSubType),
                cursor.getString(eventId),
                cursor.getLong(lastInquiryTimeMs)
            )
        }
        return null
    }

    override fun getPrimaryKey(): String = ""

    override fun newKey(): Any {
        return Any()
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }
}
