/*
 * Both methods have defaults, so an element overrides only what it needs.
 */
package com.baidu.navisdk.ui.destrec

import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData

/**
 * A view that shows one element of a destination recommendation. Callers call [bind]; by default
 * it hands the data to [bindData]. An element overrides the one it needs.
 */
interface DestRecElement {
    /**
     * An override of bind that does not call bindData leaves bindData unused.
     */
    fun bind(data: DestRecElementData) {
        bindData(data)
    }

    fun bindData(data: DestRecElementData) {
    }
}
