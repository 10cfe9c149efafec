/*
 * Singleton gateway over the inquiry-events table: callers look up a record by its four identity
 * fields, insert a new one, or rewrite an existing one, all through one shared table instance.
 */
package com.baidu.navisdk.util.db.model

import com.baidu.navisdk.util.db.`object`.UgcInquiryEventsDBObject
import com.baidu.navisdk.util.db.table.UgcInquiryEventsTable

/**
 * 询问事件数据库仓库
 * 维护询问事件表的查询、插入和更新
 */
object EventsRepository {

    private val table = UgcInquiryEventsTable()

    fun query(cuid: String, eventType: String, eventSubType: String, eventId: String): UgcInquiryEventsDBObject? {
        return table.query(
            "cuid = ? AND event_type = ? AND event_sub_type = ? AND event_id = ?",
            arrayOf(cuid, eventType, eventSubType, eventId)
        )
    }

    fun insert(eventsDBObject: UgcInquiryEventsDBObject) {
        table.insert(eventsDBObject)
    }

    fun update(eventsDBObject: UgcInquiryEventsDBObject) {
        // Rows are matched on the object's own identity fields, so an update only rewrites the row
        // with that exact cuid, type, subtype and id.
        table.update(
            eventsDBObject,
            "cuid = ? AND event_type = ? AND event_sub_type = ? AND event_id = ?",
            arrayOf(eventsDBObject.cuid, eventsDBObject.eventType, eventsDBObject.eventSubType, eventsDBObject.eventId)
        )
    }
}
