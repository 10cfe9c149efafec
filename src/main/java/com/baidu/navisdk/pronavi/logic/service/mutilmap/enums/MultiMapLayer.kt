/*
 * INVALID is the only value, so any layer held here reads as unset.
 */
package com.baidu.navisdk.pronavi.logic.service.mutilmap.enums

/** The map layer a multi-map state belongs to; INVALID before any is set. */
enum class MultiMapLayer {
    INVALID
}
