/*
 * Shows VoiceItem entries as RecyclerView rows with an icon, title, tag image and a status mark
 * chosen from the item's download state. The list comes in through setDatas, and tapping a row
 * hands that row's VoiceItem to the listener given to the constructor. The status view's tag keeps
 * the last bound state so a repeated loading state is not redrawn.
 */
package com.baidu.navisdk.module.newguide.settings.voice

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.imageloader.ImageLoader
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.GlideRoundTransform
import com.baidu.navisdk.util.common.ScreenUtil

import java.util.ArrayList

class VoiceItemAdapter(private val context: Context, val clickListener: OnVoiceItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var datas: ArrayList<VoiceItem>? = null

    interface OnVoiceItemClickListener {
        fun onItemClick(voiceInfo: VoiceItem)
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must trigger a
     * refresh for the rows to change.
     */
    fun setDatas(datas: ArrayList<VoiceItem>?) {
        this.datas = datas
    }
    fun getDatas(): ArrayList<VoiceItem>? {
        return datas
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is only reused for the position it was built
     * for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is VoiceItemViewHolder) {
            val voiceItem = datas!![i]

            // The item with id putonghua99 gets the bundled head drawable with a 9dp rounded
            // transform instead of its imageUrl.
            if (TextUtils.equals("putonghua99", voiceItem.id)) {
                com.bumptech.glide.c_2.u(context).n(R.drawable.nsdk_normal_head_view)
                    .h0(GlideRoundTransform(context, 9).setRadius(UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_9dp)))
                    .y0(viewHolder.icon)
            } else {
                // A null imageUrl fails this test and takes the static branch; GIFs load animated
                // but without the 10dp rounded corners the static branch applies.
                if (voiceItem.imageUrl?.endsWith(".gif") == true) {
                    ImageLoader.with(context)
                        .load(voiceItem.imageUrl)
                        .asGif()
                        .placeHolder(R.drawable.nsdk_icon_default_pic)
                } else {
                    ImageLoader.with(context)
                        .load(voiceItem.imageUrl)
                        .placeHolder(R.drawable.nsdk_icon_default_pic)
                        .rectRoundCorner(ScreenUtil.getInstance().dip2px(10))
                }.into(viewHolder.icon)
            }
            viewHolder.titleView.text = voiceItem.title
            viewHolder.tagView.setImage(voiceItem.tagImage)
            viewHolder.itemView.setOnClickListener { clickListener.onItemClick(voiceItem) }

            // state 6 shows the selected mark, states 1 and 8 the loading animation
            when (voiceItem.downloadStatus.state) {
                6 -> {
                    viewHolder.statusView.visibility = View.VISIBLE
                    viewHolder.statusView.setImageDrawable(UiUtils.getDrawable(R.drawable.bnav_setting_voice_item_status_selected))
                    viewHolder.selectedView.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.bnav_voice_square_adapter_icon_bg))
                }
                1, 8 -> {
                    // the same loading state is already shown
                    if (viewHolder.statusView.tag == voiceItem.downloadStatus.state) {
                        return
                    }
                    viewHolder.statusView.visibility = View.VISIBLE
                    viewHolder.statusView.setImageDrawable(UiUtils.getDrawable(R.drawable.nsdk_setting_voice_item_loading_anim))
                    viewHolder.selectedView.setBackgroundDrawable(null)
                }
                else -> {
                    viewHolder.statusView.visibility = View.GONE
                    viewHolder.selectedView.setBackgroundDrawable(null)
                }
            }
            // Set for every state so the next bind can compare against it.
            viewHolder.statusView.tag = voiceItem.downloadStatus.state

        }
    }

    /**
     * viewType is ignored because all rows share one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return VoiceItemViewHolder(UiUtils.inflate(context, R.layout.nsdk_layout_rg_setting_navi_voice_adapter_item))
    }
}
