/*
 * Has one value, LANE, so any choice of 3D map kind is that one.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap.enums

/** What a 3D map shows; LANE is the lane-level view. */
enum class D3MapType {
    LANE
}
