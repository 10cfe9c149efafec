/*
 * Both hooks do nothing by default, so a subclass overrides only those it needs.
 */
package com.baidu.navisdk.ui.routeguide.repository

/** Holds route-guide data; reset when guidance restarts, cleared when it ends. */
abstract class RouteGuideRepository {
    open fun reset() {
    }

    open fun clear() {
    }
}
