/*
 * Lets a part of the page reach page-wide state and look up the objects the page holds by their
 * class; every lookup may return null.
 */
package com.baidu.navisdk.pronavi.ui.base

import android.content.Context
import com.baidu.navisdk.pronavi.base.BaseViewModel

/**
 * The navigation page as its parts see it: its state and the view models and stores it holds.
 * The page implements it.
 */
interface UiContext {

    val isDestroyed: Boolean

    val context: Context

    fun getNaviState(): Int

    fun isWideLayout(): Boolean

    /**
     * The class is the lookup key, and a null result must be handled by the caller.
     */
    fun <T : BaseViewModel> getViewModel(cls: Class<T>): T?

    fun <T> getModel(cls: Class<T>): T?

    fun <T> getDataModel(cls: Class<T>): T?

    fun <T> getStore(cls: Class<T>): T?

    fun setShowing(showing: Boolean)
}
