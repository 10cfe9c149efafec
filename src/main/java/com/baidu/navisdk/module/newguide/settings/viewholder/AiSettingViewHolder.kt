/*
 * Binds the AI assistant settings row to the page view model. It looks up its child views once and
 * hides the communicate-style section and its divider when the Jarvis voice wake-up config is off.
 * It connects row taps to the click and radio listeners passed in, and fills three cards with
 * fixed image and icon URLs. Three LiveData streams from the callback's view model then drive the
 * radio choice, the name label and the continuous-conversation toggle. Each stream is observed
 * with the page lifecycle owner, so updates stop once that owner is destroyed.
 */
package com.baidu.navisdk.module.newguide.settings.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.cloudconfig.config.jarvis.JarvisConfig
import com.baidu.navisdk.module.newguide.settings.SettingsAdapter
import com.baidu.navisdk.module.newguide.settings.SettingsPage
import com.baidu.navisdk.module.vehiclemanager.widgets.BNSettingCardImageView
import com.baidu.navisdk.module.vehiclemanager.widgets.BNSettingNewTextRadioGroup

/**
 * AI 助手设置项
 */
class AiSettingViewHolder(
        mContext: Context, itemView: View?,
        listener: SettingsAdapter.SettingsViewHolderListener?,
        clickListener: View.OnClickListener,
        private val mCheckListener: BNSettingNewTextRadioGroup.OnRadioCheckedChangeListener,
        private val mCallback: SettingsPage.SettingsCallback
) : SettingsAdapter.BaseViewHolder2(6, itemView, listener) {
    companion object

    /**
     * Declared before the init block, so it is assigned before any observer below can write to it.
     */
    private val defaultNameTV: TextView = itemView!!.findViewById(R.id.default_name)

    private val aiHumanSettingView: ViewGroup
    private val styleChooseView: BNSettingNewTextRadioGroup
    private val cView1: BNSettingCardImageView
    private val cView2: BNSettingCardImageView
    private val cView3: BNSettingCardImageView
    private val continuousCommunicateView: ImageView
    private val communicateStyleSettingView: View

    init {
        aiHumanSettingView = itemView!!.findViewById(R.id.ai_human_setting_view)
        styleChooseView = itemView!!.findViewById(R.id.style_choose_view)
        continuousCommunicateView = itemView!!.findViewById(R.id.ai_continuous_communicate)
        communicateStyleSettingView = itemView!!.findViewById(R.id.communicate_style_setting_view)
        cView1 = itemView!!.findViewById(R.id.card_1)
        cView2 = itemView!!.findViewById(R.id.card_2)
        cView3 = itemView!!.findViewById(R.id.card_3)
        // With wake-up off, the style section and divide_line_2 are only hidden; their views are
        // still bound and get listeners, so later code needs no branch.
        if (!JarvisConfig.getInstance().isOpenJarvisVoiceWakeUp) {
            communicateStyleSettingView.visibility = View.GONE
            findViewById<View>(R.id.divide_line_2)!!.visibility = View.GONE
        }
        aiHumanSettingView.setOnClickListener(clickListener)
        continuousCommunicateView.setOnClickListener(clickListener)
        styleChooseView.setOnRadioCheckedChangeListener(mCheckListener)
        // observeViewModel stays last because LiveData can deliver its current value inside
        // observe() when the owner is already started, and every view field must be assigned by
        // then.
        loadImages()
        observeViewModel()
    }

    /**
     * 连续对话开关
     */
    private fun updateContinuousState(state: Boolean) {
        // On/off is shown through the view's selected state, not through a checkable widget.
        continuousCommunicateView.isSelected = state
    }

    /**
     * A null value leaves the current radio choice untouched; any other value is used directly as
     * the checked index.
     */
    private fun updateStyleChoice(newState: Int?) {
        newState?.let {
            styleChooseView.setCheckedIndex(it)
        }
    }

    private fun updateNameText(name: String?) {
        // A null or empty name, such as before one is chosen, shows the prompt "去设置" instead.
        defaultNameTV.text = if (TextUtils.isEmpty(name))
            "去设置"
        else
            name
    }

    private fun observeViewModel() {
        val viewModel = mCallback.pageViewModel
        val lifecycleOwner = mCallback.lifecycleOwner
        // Keys 30, 31 and 29 select which typed LiveData the view model returns; each observer
        // forwards its value straight to one update method.
        viewModel.getIntLiveData(30).observe(lifecycleOwner,
                Observer {
                    updateStyleChoice(it)
                })

        viewModel.getStringLiveData(31).observe(lifecycleOwner,
                Observer {
                    updateNameText(it)
                })

        viewModel.getBooleanLiveData(29).observe(lifecycleOwner,
                Observer {
                    updateContinuousState(it)
                })
    }

    /**
     * Each of the three cards gets a background image URL and an icon URL, set once at
     * construction.
     */
    private fun loadImages() {
        cView1.setImageUrl("https://cdn.example/setting/setting_cont_bg_1.png")
        cView1.setIconUrl("https://cdn.example/setting/setting_cont_icon_1.png")
        cView2.setImageUrl("https://cdn.example/setting/setting_cont_bg_2.png")
        cView2.setIconUrl("https://cdn.example/setting/setting_cont_icon_2.png")
        cView3.setImageUrl("https://cdn.example/setting/setting_cont_bg_3.png")
        cView3.setIconUrl("https://cdn.example/setting/setting_cont_icon_3.png")
    }
}
