/*
 * A button's logic subclass overrides isVisible; the base ignores the page context, which may be
 * null.
 */
package com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic

import com.baidu.navisdk.pronavi.ui.base.UiContext

/** Decides a navigation button's state on a page; by default a button is visible. */
open class BtnStateLogic {
    open fun isVisible(uiContext: UiContext?): Boolean = true
}
