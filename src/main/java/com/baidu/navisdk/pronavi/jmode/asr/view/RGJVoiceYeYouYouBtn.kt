/*
 * Shows the voice button icon and switches it between wakeup and non-wakeup artwork, either
 * animated or still. onStatusChange, updateEnabled and markTouched feed state that refreshView
 * reads: it calls loadPng for the still case and loadGif otherwise. Resource paths come from
 * VoiceResourceManager, and night mode tries a "_dark" key before the plain one. Three pieces of
 * state carry across calls: the last wakeup flag, the sticky touched flag and the start time of
 * the first animation. Together they decide whether the next refresh animates and how many loops
 * it plays.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.navisdk.comapi.tts.VoiceResourceManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.imageloader.ImageLoader
import com.baidu.navisdk.imageloader.target.ImageLoaderGifTarget
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.pronavi.data.model.PanelDataModel
import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceBtnContract
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class RGJVoiceYeYouYouBtn @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), VoiceBtnContract {

    private var iconView: ImageView? = null

    /**
     * Once true, it stays true in the code shown. It is passed to refreshView as isStatic, so
     * every later refresh draws the still PNG.
     */
    private var touched: Boolean = false

    /**
     * Elapsed-realtime milliseconds of the first animated refresh, where 0 means no animation has
     * run yet. It is set only once, so the 15-second window counts from the first animation.
     */
    private var wakeTime: Long = 0

    /**
     * Passed to refreshView as the isDayMode argument. initView seeds it from
     * UiUtils.isDayStyle().
     */
    private var enabled: Boolean = true

    /**
     * Last wakeup flag from onStatusChange, reused when updateEnabled redraws.
     */
    private var navStatus: Boolean = true

    init {
        initView()
    }

    private fun loadPng(wakeup: Boolean, isDayMode: Boolean) {
        if (wakeup) {
            var url: String? = null
            // Night mode tries the dark variant first. An empty result falls through to the plain
            // key, which is also the only key used in day mode.
            if (!isDayMode) {
                url = VoiceResourceManager.Companion.getInstance().getResPath("png_wakeup_dark")
            }
            if (TextUtils.isEmpty(url)) {
                url =
                    VoiceResourceManager.Companion.getInstance().getResPath("png_wakeup")
            }
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("RGJVoiceYeYouYouBtn", "loadPng true:$url")
            }
            // The URL may still be empty here, and the error drawable then stands in as the icon.
            ImageLoader.with(context).load(url)
                .error(R.drawable.bnav_ic_j_xd_wakeup).into(iconView)
        } else {
            var url: String? = null
            if (!isDayMode) {
                url = VoiceResourceManager.Companion.getInstance().getResPath("png_unwakeup_dark")
            }
            if (TextUtils.isEmpty(url)) {
                url =
                    VoiceResourceManager.Companion.getInstance().getResPath("png_unwakeup")
            }
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("RGJVoiceYeYouYouBtn", "loadPng false:$url")
            }
            ImageLoader.with(context).load(url)
                .error(R.drawable.bnav_ic_j_xd_unwakeup)
                .into(iconView)
        }
    }

    private fun loadGif(wakeup: Boolean, isDayMode: Boolean, loopCount: Int) {
        if (wakeup) {
            var url: String? = null
            if (!isDayMode) {
                url = VoiceResourceManager.Companion.getInstance().getResPath("gif_wakeup_dark")
            }
            if (TextUtils.isEmpty(url)) {
                url =
                    VoiceResourceManager.Companion.getInstance().getResPath("gif_wakeup")
            }
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("RGJVoiceYeYouYouBtn", "loadGif true:$url")
            }
            if (!TextUtils.isEmpty(url)) {
                val builder = ImageLoader.with(context).load(url)
                // A positive count plays the GIF that many loops through ImageLoaderGifTarget. A
                // count of 0 or less loads it as a still bitmap instead.
                if (loopCount > 0) {
                    builder
                        .error(R.drawable.bnav_ic_j_xd_wakeup)
                        .into(
                            ImageLoaderGifTarget(
                                iconView, loopCount
                            )
                        )
                } else {
                    builder
                        .asBitmap()
                        .error(R.drawable.bnav_ic_j_xd_wakeup)
                        .into(iconView)
                }
            } else { // 没有gif降级到png
                loadPng(true, isDayMode)
            }
        } else {
            var url: String? = null
            if (!isDayMode) {
                url = VoiceResourceManager.Companion.getInstance().getResPath("gif_unwakeup_dark")
            }
            if (TextUtils.isEmpty(url)) {
                url =
                    VoiceResourceManager.Companion.getInstance().getResPath("gif_unwakeup")
            }
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("RGJVoiceYeYouYouBtn", "loadGif false:$url")
            }
            if (!TextUtils.isEmpty(url)) {
                val builder = ImageLoader.with(context).load(url)
                if (loopCount > 0) {
                    builder
                        .error(R.drawable.bnav_ic_j_xd_unwakeup)
                        .into(
                            ImageLoaderGifTarget(
                                iconView,
                                loopCount
                            )
                        )
                } else {
                    builder
                        .asBitmap()
                        .error(R.drawable.bnav_ic_j_xd_unwakeup)
                        .into(iconView)
                }
            } else { // 没有gif降级到png
                loadPng(false, isDayMode)
            }
        }
    }

    private fun refreshView(wakeup: Boolean, isStatic: Boolean, isDayMode: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGJVoiceYeYouYouBtn", "refreshView: $wakeup, $isStatic")
        }
        if (isStatic) {
            loadPng(wakeup, isDayMode)
        } else {
            // Once the window has passed, loopCount becomes 0 and loadGif shows a still frame. For
            // example, if the first animation started at 100000 ms elapsed, a refresh at 116000 ms
            // gives 16000 > 15000, so no more loops play.
            val loopCount = if (isWakeupExpired()) 0 else
                CloudConfigManager.getInstance().getInt(
                    "xd_anim_count",
                    5
                )
            loadGif(wakeup, isDayMode, loopCount)
            // Set after loadGif, so the first animated call starts the window. Later calls keep
            // the original start time.
            if (wakeTime < 1) {
                wakeTime =
                    SystemClock.elapsedRealtime()
            }
        }
    }

    private fun initView() {
        UiUtils.inflate(
            context,
            R.layout.bnav_voice_btn_yeyouyou, this
        )
        iconView = findViewById(R.id.icon)
        enabled = UiUtils.isDayStyle()
    }

    // The animation is only shown during the first 15 seconds after it started
    private fun isWakeupExpired(): Boolean {
        // The wakeTime > 1 check keeps the not-yet-started state (0) from counting as expired.
        return wakeTime > 1 && SystemClock.elapsedRealtime() - wakeTime > 15000
    }

    override fun getView(): View? {
        return this
    }

    override fun markTouched() {
        touched = true
    }

    /**
     * Redraws only on an actual change, using the stored wakeup and touched state.
     */
    override fun updateEnabled(enabled: Boolean) {
        if (this.enabled != enabled) {
            this.enabled = enabled
            refreshView(navStatus, touched, enabled)
        }
    }

    override fun onStatusChange(
        wakeup: Boolean,
        voicePacket: PanelDataModel.VoicePacket?
    ) {
        val loopCount = CloudConfigManager.getInstance().getInt(
            "xd_anim_count",
            5
        )

        this.navStatus = wakeup
        // A cloud count below 1 turns animation off for good, because touched becomes true and
        // stays true. With the default of 5, touched is left as it was.
        touched = touched || loopCount < 1
        refreshView(wakeup, touched, enabled)
    }

    companion object
}
