/*
 * Holds one button's label text and data string, both empty by default.
 */
package com.baidu.navisdk.pronavi.ui.lightfeedback

data class ButtonModel(
    val text: String = "",
    val data: String = "",
)
