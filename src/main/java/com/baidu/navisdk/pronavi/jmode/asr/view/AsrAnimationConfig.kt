/*
 * Maps an ASR event to animation assets, each an animation description file plus its image folder,
 * for up to five layers: the main figure, a secondary figure background, a background ball, a
 * panel wave and an enter slot. createForState first picks items by event type, then
 * applyEnabledFlags clears or replaces layers according to cloud-config switches. The items are
 * single shared instances held in the companion, and the alias fields point at the same objects.
 * Because Item's fields are vars, changing a returned item changes it for every config that holds
 * it.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view

import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEvent
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEventType

/**
 * Asr 动画集合配置
 */
class AsrAnimationConfig {
    /**
     * Main figure layer; when its switch is off, a set value is swapped for the default item
     * instead of being cleared.
     */
    var manItem: Item? = null
    var secondaryItem: Item? = null
    var bgBallItem: Item? = null
    var panelWaveItem: Item? = null
    var enterSlotItem: Item? = null

    /**
     * isManRepeat defaults to true; firstListenItem is the only item that sets it to false.
     */
    data class Item(
        var animatePath: String? = null,
        var imagePath: String? = null,
        var isManRepeat: Boolean = true
    )

    companion object {
        private val firstListenItem = Item(
            animatePath = "xdman/first_listen/first_listen.json",
            imagePath = "xdman/first_listen/images",
            isManRepeat = false,
        )
        private val secondListenItem =
            Item(
                animatePath = "xdman/second_listen/second_listen.json",
                imagePath = "xdman/second_listen/images",
            )
        private val recognizeItem =
            Item(
                animatePath = "xdman/recognize/recognize.json",
                imagePath = "xdman/recognize/images",
            )
        private val positiveSpeakItem =
            Item(
                animatePath = "xdman/positive_speak/positive_speak.json",
                imagePath = "xdman/positive_speak/images",
            )
        private val negativeSpeakItem =
            Item(
                animatePath = "xdman/negative_speak/negative_speak.json",
                imagePath = "xdman/negative_speak/images",
            )
        /**
         * Same instance as negativeSpeakItem, not a copy.
         */
        private val negativeSpeakAlias = negativeSpeakItem
        private val waveItem =
            Item(
                animatePath = "xdman/bigpanel/wave/wave.json",
                imagePath = "xdman/bigpanel/wave/images",
            )
        private val ballItem =
            Item(
                animatePath = "xdman/bigpanel/ball/ball.json",
                imagePath = "xdman/bigpanel/ball/images",
            )
        private val enterItem =
            Item(
                animatePath = "xdman/bigpanel/enter/enter.json",
                imagePath = "xdman/bigpanel/enter/images",
            )
        private val manListenItem =
            Item(
                animatePath = "xdman/manbg/listen/listen.json",
                imagePath = "xdman/manbg/listen/images",
            )
        private val manSpeakItem =
            Item(
                animatePath = "xdman/manbg/speak/speak.json",
                imagePath = "xdman/manbg/speak/images",
            )
        private val manListenAlias = manListenItem
        private val manSpeakAlias = manSpeakItem

        private val defaultItem =
            Item(
                animatePath = "xdman/default/default.json",
                imagePath = "xdman/default/images",
            )

        /**
         * applyEnabledFlags never touches enterSlotItem, so the idle config always carries the
         * enter item.
         */
        fun createIdle(isSupport: Boolean): AsrAnimationConfig {
            val config = AsrAnimationConfig()
            config.enterSlotItem = getEnterItem()
            applyEnabledFlags(config)
            return config
        }

        fun createForState(
            event: AsrEvent?,
            isSupport: Boolean,
            isFirstListen: Boolean
        ): AsrAnimationConfig {
            val config = AsrAnimationConfig()

            // INVALID returns before the flags are applied, so every layer stays null. A null
            // event does not match here: it gets wave and ball, falls to the else branch and has
            // no figure.
            if (event?.type == AsrEventType.INVALID) {
                return config
            }

            config.panelWaveItem = getWaveItem()
            config.bgBallItem = getBallItem()

            // Example for START with the start and enter switches on: if isSupport is true, the
            // figure is first-listen, the secondary layer is null and the enter slot is set. If
            // isSupport is false, the figure is second-listen and the secondary layer is the
            // listen background.
            when (event?.type) {
                AsrEventType.START -> {
                    config.apply {
                        manItem =
                            if (isSupport && isStartEnabled()) getFirstListenItem() else getSecondListenItem()
                        secondaryItem =
                            if (isSupport && isEnterEnabled()) null else getManListenAlias()
                        enterSlotItem = if (isEnterEnabled()) getEnterItem() else null
                    }
                }

                AsrEventType.LISTEN -> {
                    config.manItem = getSecondListenItem()
                    config.secondaryItem = getManListenItem()
                }

                AsrEventType.RECOGNIZE -> {
                    config.manItem = getRecognizeItem()
                    config.secondaryItem = getManListenItem()
                }

                AsrEventType.RELISTEN -> {
                    config.manItem = getSecondListenItem()
                    config.secondaryItem = getManListenAlias()
                }

                // Only repeatType 2 selects the negative speak figure; a null model or any other
                // value gives positive speak.
                AsrEventType.PLAY, AsrEventType.MUTIPLY_PLAY -> {
                    config.secondaryItem = getManSpeakItem()
                    val asrModel = AsrManager.getInstance().getAsrModel()
                    config.manItem = if (asrModel != null && asrModel.repeatType == 2) {
                        getNegativeSpeakItem()
                    } else {
                        getPositiveSpeakItem()
                    }
                }

                AsrEventType.REJECT -> {
                    config.manItem = getNegativeSpeakAlias()
                    config.secondaryItem = getManSpeakAlias()
                }

                else -> {
                    // 其他情况 保持
                }
            }

            // Runs after selection, so a disabled switch overrides whatever the event chose.
            applyEnabledFlags(config)

            return config
        }

        /**
         * Wave, ball and secondary layers are nulled when their switch is off. The figure is
         * replaced with the default only if one was chosen, so a null figure, as for unlisted
         * events, stays null. The switches are reread on every call.
         */
        private fun applyEnabledFlags(config: AsrAnimationConfig) {
            if (!isWaveEnabled() && config.panelWaveItem != null) {
                config.panelWaveItem = null
            }
            if (!isBallEnabled() && config.bgBallItem != null) {
                config.bgBallItem = null
            }
            if (!isManEnabled() && config.manItem != null) {
                config.manItem = getDefaultItem()
            }
            if (!isManBgEnabled() && config.secondaryItem != null) {
                config.secondaryItem = null
            }
        }

        fun getFirstListenItem() = firstListenItem
        fun getSecondListenItem() = secondListenItem
        fun getRecognizeItem() = recognizeItem
        fun getPositiveSpeakItem() = positiveSpeakItem
        fun getNegativeSpeakItem() = negativeSpeakItem
        fun getNegativeSpeakAlias() = negativeSpeakAlias
        fun getManListenItem() = manListenItem
        fun getManSpeakItem() = manSpeakItem
        fun getManSpeakAlias() = manSpeakAlias
        fun getManListenAlias() = manListenAlias
        fun getWaveItem() = waveItem
        fun getBallItem() = ballItem
        fun getEnterItem() = enterItem
        fun getDefaultItem() = defaultItem

        /**
         * Each switch is looked up from CloudConfigManager on every call, with true passed as the
         * default argument.
         */
        private fun isManBgEnabled() =
            CloudConfigManager.getInstance().getBoolean("xd_man_bg_en", true)

        private fun isBallEnabled() =
            CloudConfigManager.getInstance().getBoolean("xd_ball_en", true)

        private fun isEnterEnabled() =
            CloudConfigManager.getInstance().getBoolean("xd_enter_en", true)

        private fun isManEnabled() =
            CloudConfigManager.getInstance().getBoolean("xd_man_en", true)

        private fun isWaveEnabled() =
            CloudConfigManager.getInstance().getBoolean("xd_wave_en", true)

        private fun isStartEnabled() =
            CloudConfigManager.getInstance().getBoolean("xd_start_en", true)
    }
}
