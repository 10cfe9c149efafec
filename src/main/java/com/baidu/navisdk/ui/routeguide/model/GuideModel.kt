/*
 * Code, loaded and ready are fixed when the model is built; only the accepted flag changes later,
 * and it starts false.
 */
package com.baidu.navisdk.ui.routeguide.model

/**
 * The guidance shown for the next manoeuvre: its code, whether its data are loaded and ready to
 * show, and whether the driver accepted it.
 */
class GuideModel(private val code: Int, private val loaded: Boolean, private val ready: Boolean) {
    private var accepted = false

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    fun getCode(): Int = code

    fun isLoaded(): Boolean = loaded

    fun isReady(): Boolean = ready
}
