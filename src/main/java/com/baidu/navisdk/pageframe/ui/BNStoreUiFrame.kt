/*
 * Adds no behavior of its own; passes name, context and view to UiStateFrame.
 */
package com.baidu.navisdk.pageframe.ui

import android.view.View
import com.baidu.navisdk.uiframe.state.UiStateFrame

open class BNStoreUiFrame<C : PageUi>(name: String, context: C, view: View?) :
    UiStateFrame<C>(name, context, view) {
}
