/*
 * Shows the voice button as the avatar of the digital human named by the current voice packet,
 * with a background that depends on the wakeup flag. onStatusChange stores the id and redraws as
 * static, and updateEnabled redraws with the stored wakeup flag. Both end in loadPng, the only
 * drawing path. lastPath and lastDigitalHumanId remember what the ImageLoader last loaded, so an
 * unchanged path and id are not requested again.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.navisdk.comapi.tts.VoiceResourceManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.imageloader.ImageLoader
import com.baidu.navisdk.imageloader.config.ImageDiskCacheStrategy
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.pronavi.data.model.PanelDataModel
import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceBtnContract
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ScreenUtil

class RGVoiceDigitalHumanBtn @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), VoiceBtnContract {

    private var iconView: ImageView? = null

    private var backgroundView: View? = null

    private var touched: Boolean = false

    private var enabled: Boolean = true

    private var navStatus: Boolean = true

    /**
     * Taken from the latest voice packet, and null when the packet is null.
     */
    private var digitalHumanId: String? = null

    private var lastPath: String? = null

    private var lastDigitalHumanId: String? = null

    init {
        initView()
    }

    /**
     * Ignores isDayMode, so the icon depends only on the digital human id and the wakeup flag.
     */
    private fun loadPng(wakeup: Boolean, isDayMode: Boolean) {
        val path = VoiceResourceManager.Companion.getInstance()
            .getDigitalHumanResPath(digitalHumanId, "search_icon_png")
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGVoiceDigitalHumanBtn",
                "loadPng mDigitalHumanId:$digitalHumanId, path:$path, $wakeup")
        }
        // With no avatar for this id, the button falls back to the default wakeup or non-wakeup
        // drawable.
        if (path.isNullOrEmpty()) {
            backgroundView?.background = null // 移除自定义样式的背景
            // Clearing these makes the next non-empty path load again, since setImageResource has
            // replaced the loaded avatar.
            lastPath = null
            lastDigitalHumanId = null
            iconView?.setImageResource(
                if (wakeup) R.drawable.bnav_ic_j_xd_wakeup else R.drawable.bnav_ic_j_xd_unwakeup
            )
        } else {
            // Skips the reload when both path and id match the last load. The image, including its
            // placeholder and error choice, then stays as loaded under the earlier wakeup state.
            if (lastPath != path || lastDigitalHumanId != digitalHumanId) {
                lastPath = path
                lastDigitalHumanId = digitalHumanId
                ImageLoader.with(context).load(path)
                    .rectRoundCorner(ScreenUtil.getInstance().dip2px(50))
                    .placeHolder(
                        if (wakeup) R.drawable.bnav_ic_j_xd_wakeup else R.drawable.bnav_ic_j_xd_unwakeup
                    )
                    .error(
                        if (wakeup) R.drawable.bnav_ic_j_xd_wakeup else R.drawable.bnav_ic_j_xd_unwakeup
                    )
                    .diskCacheStrategy(ImageDiskCacheStrategy.RESULT)
                    .into(iconView)
            }

            // Runs on every call, even when the image load is skipped, so the background still
            // tracks the wakeup flag.
            backgroundView?.setBackgroundResource(
                if (wakeup) R.drawable.bnav_ic_digital_human_btn_bg_wakeup
                else R.drawable.bnav_ic_digital_human_btn_bg_unwakeup
            )
        }
    }

    /**
     * isStatic is not used here, so every refresh draws the static avatar.
     */
    private fun refreshView(wakeup: Boolean, isStatic: Boolean, isDayMode: Boolean) {
        loadPng(wakeup, isDayMode)
    }

    private fun initView() {
        UiUtils.inflate(
            context,
            R.layout.bnav_voice_btn_digital_human, this
        )
        backgroundView = findViewById(R.id.digital_human_btn_layout)
        iconView = findViewById(R.id.icon)
        enabled = UiUtils.isDayStyle()
    }

    override fun getView(): View? {
        return this
    }

    override fun markTouched() {
        touched = true
    }

    /**
     * Redraws only when the value changes, using the stored wakeup flag.
     */
    override fun updateEnabled(enabled: Boolean) {
        if (this.enabled != enabled) {
            this.enabled = enabled
            refreshView(navStatus, touched, enabled)
        }
    }

    override fun onStatusChange(wakeup: Boolean, voicePacket: PanelDataModel.VoicePacket?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGVoiceDigitalHumanBtn", "onStatusChange: $wakeup, $voicePacket")
        }
        // Read before redrawing, so loadPng looks up the avatar for this packet.
        digitalHumanId = voicePacket?.getDigitalHumanId()

        val loopCount = CloudConfigManager.getInstance().getInt(
            "xd_anim_count",
            5
        )

        this.navStatus = wakeup
        touched = touched || loopCount < 1
        touched = true
        refreshView(wakeup, touched, enabled)
    }

    companion object
}
