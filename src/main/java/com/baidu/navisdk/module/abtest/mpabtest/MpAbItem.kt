/*
 * Pairs a string id with an untyped value, compared by both fields.
 */
package com.baidu.navisdk.module.abtest.mpabtest

data class MpAbItem(
    val id: String,
    val value: Any,
)
