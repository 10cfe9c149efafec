/*
 * Mutable description of what the voice bar renders: a fixed view type plus text, hint, colour,
 * optional view, icon and layout flags. Every field except type has a default, so callers set only
 * what differs. Instances are configured with apply before being assigned to LiveData.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import android.view.View
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.util.UiUtils

/**
 * As a data class, equals, hashCode and copy cover all nine constructor properties, including the
 * mutable ones. Mutating an instance therefore changes its equality and hash. The default text
 * colour is resolved through UiUtils when each instance is constructed.
 */
data class VoiceViewState constructor(
    private val type: ViewType,
    private var text: String = "",
    private var hintText: String = "",
    private var textColor: Int = UiUtils.getColor(R.color.xd_text_black),
    private var view: View? = null,
    private var isShowIcon: Boolean = false,
    private var iconType: IconType = IconType.NORMAL,
    private var isNeedTextLeft: Boolean = false,
    private var isTextBold: Boolean = false
) {
    fun getType(): ViewType {
        return type
    }

    fun getText(): String {
        return text
    }

    fun getHintText(): String {
        return hintText
    }

    fun getTextColor(): Int {
        return textColor
    }

    fun getView(): View? {
        return view
    }

    fun isShowIcon(): Boolean {
        return isShowIcon
    }

    fun getIconType(): IconType {
        return iconType
    }

    fun isNeedTextLeft(): Boolean {
        return isNeedTextLeft
    }

    fun isTextBold(): Boolean {
        return isTextBold
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setHintText(hintText: String) {
        this.hintText = hintText
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun setShowIcon(showIcon: Boolean) {
        this.isShowIcon = showIcon
    }

    fun setIconType(iconType: IconType) {
        this.iconType = iconType
    }

    fun setNeedTextLeft(needTextLeft: Boolean) {
        this.isNeedTextLeft = needTextLeft
    }

    fun setTextBold(textBold: Boolean) {
        this.isTextBold = textBold
    }

    /**
     * Replaces the generated toString. The output is prefixed with BNVoiceViewModel rather than
     * this class's name, so search logs for that prefix.
     */
    override fun toString(): String {
        return "BNVoiceViewModel(type=$type, text=$text, hintText=$hintText, textColor=$textColor, view=$view, isShowIcon=$isShowIcon, iconType=$iconType, isNeedTextLeft=$isNeedTextLeft, isTextBold=$isTextBold)"
    }

    /**
     * REJECT is set only by showReject in BnVoiceViewModel.
     */
    enum class IconType {
        NORMAL,
        REJECT
    }

    /**
     * Chooses the layout. EMPTY is built with no text set, and PLAY_WITH_VIEW carries only a view.
     */
    enum class ViewType {
        TWO_LINE_RECOMMEND,
        NORMAL_TEXT,
        MINI_TEXT,
        PLAY_WITH_VIEW,
        EMPTY,
        REJECT_SPECIAL
    }
}
