/*
 * Lists the three layouts a map switch moves between; unlike MultiMapState it has no INVALID.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap.enums

/** How the navigation map is shown: 2D, 3D, or split into two maps. */
enum class MapState {
    D2, D3, SPLIT
}
