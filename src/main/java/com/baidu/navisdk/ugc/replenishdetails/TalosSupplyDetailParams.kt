/*
 * Immutable value holding an id, an event id and the content to upload, with its own toString
 * label.
 */
package com.baidu.navisdk.ugc.replenishdetails

data class TalosSupplyDetailParams(
    val id: Int,
    val eventId: String,
    val uploadContent: String
) {
    override fun toString(): String =
        "BNUgcTalosSupplyDetailParams(id=$id, eventId=$eventId, uploadContent=$uploadContent)"
}
