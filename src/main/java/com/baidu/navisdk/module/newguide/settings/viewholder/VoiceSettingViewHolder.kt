/*
 * Binds the voice-broadcast settings group, made of a horizontal voice list, a "more" link and a
 * name-setting row. The list is filled from the page view model's voiceList LiveData through
 * DiffUtil. The name row shows only while the current voice is a J-mode voice. Both observers are
 * registered only when FeatureSwitch.isVoiceListEnabled() is true; otherwise the list area stays
 * hidden. Tapping a voice switches to it, downloads it, or shows a network toast, through the
 * voice proxy from FrameworkInterfaceManager. The name label is read from AbTestCallback storage
 * at setup and again each time the name dialog closes.
 */
package com.baidu.navisdk.module.newguide.settings.viewholder

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.navisdk.FeatureSwitch
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.FrameworkInterfaceManager
import com.baidu.navisdk.module.newguide.settings.SettingsAdapter
import com.baidu.navisdk.module.newguide.settings.SettingsPage
import com.baidu.navisdk.module.newguide.settings.voice.VoiceItem
import com.baidu.navisdk.module.newguide.settings.voice.VoiceItemAdapter
import com.baidu.navisdk.module.newguide.settings.voice.VoiceItemDiffCallback
import com.baidu.navisdk.module.vehiclemanager.widgets.BNSettingNewTextRadioGroup
import com.baidu.navisdk.pronavi.jmode.ui.JModeNameDialog
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.recyclerview.RecycleViewDivider
import com.baidu.navisdk.util.common.AbTestCallback
import com.baidu.navisdk.util.common.NetworkUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.voicesquare.interfaces.VoiceInterfaceImplProxy

/**
 * 语音播报设置组
 */
class VoiceSettingViewHolder(
        val mContext: Context, itemView: View?,
        listener: SettingsAdapter.SettingsViewHolderListener?,
        clickListener: View.OnClickListener,
        mCheckListener: BNSettingNewTextRadioGroup.OnRadioCheckedChangeListener,
        val mCallback: SettingsPage.SettingsCallback
) : SettingsAdapter.BaseViewHolder2(7, itemView, listener) {
    companion object

    private val moreText: TextView = itemView!!.findViewById(R.id.more)
    private val recyclerView: RecyclerView = itemView!!.findViewById(R.id.recyclerview)
    private val contentView: View = itemView!!.findViewById(R.id.contentView)
    private val setNameGroup = itemView!!.findViewById<Group>(R.id.set_name_group)
    private val toSetText: TextView = itemView!!.findViewById(R.id.to_set)

    /**
     * Handed to the adapter; taps do nothing while no voice proxy is available.
     */
    private val voiceListener = object : VoiceItemAdapter.OnVoiceItemClickListener {
        override fun onItemClick(bean: VoiceItem) {
            FrameworkInterfaceManager.getInstance().getVoiceProxy() ?: return
            selectVoice(bean)
        }

        private fun selectVoice(item: VoiceItem) {
            val interfaceImplProxy: VoiceInterfaceImplProxy = FrameworkInterfaceManager.getInstance().getVoiceProxy() ?: return

            // Tapping the voice already in use changes nothing but still records the statistic
            // below. For any other voice there are three cases. A J-mode voice that is not
            // downloaded yet is downloaded with the arguments 8 and the fragment name.
            // "putonghua99", or any voice whose download has finished, is switched to after the
            // current TTS output stops. Anything else is downloaded only when the network is
            // available.
            if (interfaceImplProxy.getCurrentVoice() != item.voiceId) {
                if (item.isJModeVoice && !interfaceImplProxy.isTaskDownloadFinish(item.voiceId)) {
                    interfaceImplProxy.downloadVoice(item.voiceId, 8, "BNRouteGuideFragment")
                } else if ("putonghua99" == item.voiceId || interfaceImplProxy.isTaskDownloadFinish(item.voiceId)) {
                    TTSPlayerControl.stopVoiceTTSOutput()
                    interfaceImplProxy.switchVoice(item.voiceId)
                } else {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        TipTool.onCreateToastDialog(mContext, "当前网络异常 ")
                        // Returning here also skips the statistic, so an attempt made while
                        // offline is not counted.
                        return
                    }
                    interfaceImplProxy.downloadVoice(item.voiceId)
                }
            }
            UserOpStatistics.getInstance().add("31.0.1.1606", "2", item.voiceId)
        }
    }
    /**
     * Uses voiceListener, which is initialized first because property initializers run in
     * declaration order.
     */
    private val voiceAdapter = VoiceItemAdapter(mContext, voiceListener)

    init {
        // The adapter must be attached before observeData, since the first list can arrive
        // synchronously inside observe().
        initRecyclerView()
        observeData()
    }


    private fun setGroupClickListeners(
        group: Group,
        listener: View.OnClickListener
    ) {
        // A ConstraintLayout Group takes no clicks itself, so each referenced view gets the
        // listener, looked up from the group's root view.
        val ids: IntArray = group.referencedIds
        for (id in ids) {
            group.rootView.findViewById<View>(id).setOnClickListener(listener)
        }
    }
    /**
     * Records a statistic before and after showing the dialog; the dismiss listener refreshes the
     * label so a newly saved name appears right away.
     */
    private fun onNameClicked(view: View) {
        UserOpStatistics.getInstance().add("31.0.1.1604", "2", "2", "2")
        val dialog = JModeNameDialog(mContext)
        dialog.setTitleText("希望叶悠悠如何称呼我")
        dialog.setOnDismissListener { onNameDialogDismissed(it) }
        dialog.show()
        UserOpStatistics.getInstance().add("31.0.1.1605", "1")
    }

    private fun onNameDialogDismissed(dialog: DialogInterface) {
        refreshJModeName()
    }

    private fun submitVoiceList(list: ArrayList<VoiceItem>?) {
        if (list != null) {
            // A copy is taken so later changes to the LiveData's list cannot alter the adapter
            // data or the next diff's baseline.
            val datas = ArrayList(list)
            contentView.visibility = View.VISIBLE
            // voiceAdapter.datas is read here, before setDatas replaces it, so the diff runs from
            // the old list to the new one, with move detection on.
            val result =
                DiffUtil.calculateDiff(VoiceItemDiffCallback(voiceAdapter.datas, datas), true)
            voiceAdapter.setDatas(datas)
            result.dispatchUpdatesTo(voiceAdapter)
        } else {
            // A null list hides the whole content area rather than showing an empty row.
            contentView.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        // Hidden until the first non-null list arrives.
        contentView.visibility = View.GONE
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Stable ids require the adapter to give each voice a unique item id.
        voiceAdapter.setHasStableIds(true)
        recyclerView.adapter = voiceAdapter
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        // Items are separated by a 6dp transparent divider.
        recyclerView.addItemDecoration(
                RecycleViewDivider(
                        mContext, 0, UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_6dp), UiUtils.getColor(
                        R.color.nsdk_rg_navi_frame_transparent
                                            )
                                  )
                              )

        refreshJModeName()

        moreText.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mCallback.pageViewModel.openMoreVoices()
                UserOpStatistics.getInstance().add("31.0.1.1604", "2", "2", "1")
            }
        })
        setGroupClickListeners(setNameGroup, this::onNameClicked)
    }

    private fun refreshJModeName() {
        // An empty stored j_mode_name shows the "去设置 >" prompt; a stored name X shows as "X >".
        val nameVal = AbTestCallback.getInstance(mContext).getString("j_mode_name", "")
        if (nameVal.length > 0) {
            toSetText.text = "$nameVal >"
        } else {
            toSetText.text = "去设置 >"
        }
    }

    fun observeData() {
        val viewModel = mCallback.pageViewModel
        val lifecycleOwner = mCallback.lifecycleOwner

        if (FeatureSwitch.isVoiceListEnabled()) {
            viewModel.voiceList.observe(lifecycleOwner, {
                submitVoiceList(it)
            })
            viewModel.currentVoice.observe(lifecycleOwner, Observer {
                // A null current voice counts as non-J-mode and hides the name row.
                if (it != null && it.isJModeVoice) {
                    setNameGroup.visibility = View.VISIBLE
                } else {
                    setNameGroup.visibility = View.GONE
                }
            })
        }
    }
}
