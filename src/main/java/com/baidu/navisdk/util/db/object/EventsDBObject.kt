/*
 * An implementation keeps the key it is given; the interface has no getter for it.
 */
package com.baidu.navisdk.util.db.`object`

/** A row object of the SDK's events database; [setKey] gives it the key it is stored under. */
interface EventsDBObject {
    fun setKey(key: String)
}
