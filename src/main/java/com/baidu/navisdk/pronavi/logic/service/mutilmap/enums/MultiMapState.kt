/*
 * INVALID comes first, so it takes ordinal 0 and the three layouts follow as 1 to 3.
 */
package com.baidu.navisdk.pronavi.logic.service.mutilmap.enums

/** How the guidance map is shown: a 2D map, a 3D map, or split between the two; INVALID before any is set. */
enum class MultiMapState {
    INVALID, D2, D3, SPLIT
}
