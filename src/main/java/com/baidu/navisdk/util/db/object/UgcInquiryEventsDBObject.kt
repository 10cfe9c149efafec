/*
 * Immutable record of one inquiry event, identified by cuid, type, subtype and id, plus the time
 * of its last inquiry; it can pass between Android components as a Parcelable.
 */
package com.baidu.navisdk.util.db.`object`

import android.os.Parcel
import android.os.Parcelable

/**
 * 询问事件数据库对象
 */
data class UgcInquiryEventsDBObject(

    val cuid: String,
    val eventType: String,
    val eventSubType: String,
    val eventId: String,
    /**
     * 根据事件最后一次询问的时间
     */
    val lastInquiryTimeMs: Long

) : EventsDBObject, Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string becomes empty
     * instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong()
    )

    // 此对象无需处理
    override fun setKey(key: String) {
    }

    /**
     * Keep this order in step with the Parcel constructor, or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cuid)
        parcel.writeString(eventType)
        parcel.writeString(eventSubType)
        parcel.writeString(eventId)
        parcel.writeLong(lastInquiryTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UgcInquiryEventsDBObject> {
        override fun createFromParcel(parcel: Parcel): UgcInquiryEventsDBObject {
            return UgcInquiryEventsDBObject(parcel)
        }

        override fun newArray(size: Int): Array<UgcInquiryEventsDBObject?> {
            return arrayOfNulls(size)
        }
    }

}
