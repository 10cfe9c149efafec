/*
 * The only position is BOTTOM.
 */
package com.baidu.navisdk.model.datastruct

/** Where the guide panel sits on the navigation page. */
enum class PanelPosition {
    BOTTOM
}
