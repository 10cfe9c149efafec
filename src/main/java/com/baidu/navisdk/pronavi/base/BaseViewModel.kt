/*
 * attach stores the page and then calls onAttach with it. pageUi, getUiContext and getHostUi all
 * return that same page.
 */
package com.baidu.navisdk.pronavi.base

import androidx.lifecycle.ViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

/**
 * Base of the navigation page's view models. The page attaches itself, then creates, binds and
 * starts the view model; until attached there is no page and the getters return null.
 */
abstract class BaseViewModel : ViewModel() {

    private var uiContext: UiContext? = null

    val pageUi: UiContext?
        get() = uiContext

    open fun attach(uiContext: UiContext) {
        this.uiContext = uiContext
        onAttach(uiContext)
    }

    open fun onAttach(context: UiContext) {
    }

    open fun onCreate() {
    }

    open fun onBind() {
    }

    open fun onStart() {
    }

    fun getUiContext(): UiContext? = uiContext

    fun getHostUi(): UiContext? = uiContext

    /**
     * T is erased, so this cast cannot check it: a page of another type comes back non-null and
     * fails with ClassCastException where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : UiContext> getPage(): T? = uiContext as? T
}
