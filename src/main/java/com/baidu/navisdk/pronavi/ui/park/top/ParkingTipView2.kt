/*
 * Drives a parking tip card. onCreateView inflates the layout through the UiContext view adapter
 * and caches its child views. bindData fills those views from a DestPoi and sets the isFull and
 * isTesla flags, then calls updateBackground, which picks drawables from isDayMode, isFull and
 * isTesla and refreshes the label and the progress colours. The label check runs later on a
 * LiteWorker task so it can read measured widths. onCreateView has to run before bindData, because
 * until then every view field is null and each update skips it.
 */
package com.baidu.navisdk.pronavi.ui.park.top

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestPoi
import com.baidu.navisdk.pronavi.data.model.ParkViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.BNCommonProgressView
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

/**
 * Acts as click listener for both the root and the inner panel. The fields below are the state
 * shared by bindData, updateBackground and the deferred label task.
 */
class ParkingTipView2(private val uiContext: UiContext) : View.OnClickListener {
    private var innerPanel: ViewGroup? = null
    private var innerTopLayout: ViewGroup? = null
    private var innerBottomLayout: ViewGroup? = null
    private var tipTextLeft: TextView? = null
    private var progressView: BNCommonProgressView? = null
    private var arrowView: ImageView? = null
    private var recLabel: TextView? = null
    private var labelView: TextView? = null
    /**
     * True only when the bound destination is not full and its label differs from the
     * current-destination literal. The deferred label task can show the label only while this is
     * true.
     */
    private var isRecPark = false
    /**
     * True when DestPoi.state() returned 3. It keeps its last value when bindData receives null.
     */
    private var isFull = false
    private var destInfo: DestPoi? = null
    private var rootView: View? = null
    private var isTesla = false
    private val sceneTag = "parking"
    /**
     * Set only in onCreateView, and read by every drawable choice in this class.
     */
    private var isDayMode = true

    /**
     * Applies in night mode only: a full park gives red, otherwise isTesla picks black over blue.
     * Day mode returns 0, which is then passed to attachViewAt for the top layout.
     */
    private fun getLeftBackgroundRes(): Int {
        return if (!this.isDayMode) {
            if (this.isFull) {
                R.drawable.bnav_bg_rg_parking_tip_land_left_red_item
            } else {
                if (this.isTesla) R.drawable.bnav_bg_rg_parking_tip_land_left_black_item else R.drawable.bnav_bg_rg_parking_tip_land_left_blue_item
            }
        } else 0
    }

    private fun bindViews(view: View, index: Int) {
        this.innerPanel = view.findViewById(R.id.bnav_rg_parking_inner_panel) as ViewGroup?
        this.innerTopLayout = view.findViewById(R.id.bnav_rg_parking_inner_top_ll) as ViewGroup?
        this.innerBottomLayout = view.findViewById(R.id.bnav_rg_parking_inner_bottom_ll) as ViewGroup?
        this.tipTextLeft = view.findViewById(R.id.bnav_rg_parking_tip_text_left) as TextView?
        this.progressView =
            view.findViewById(R.id.bnav_rg_parking_tip_progress_view) as BNCommonProgressView?
        this.recLabel = view.findViewById(R.id.bnav_rg_parking_tip_rec) as TextView?
        this.arrowView = view.findViewById(R.id.park_arrow) as ImageView?
        this.labelView = view.findViewById(R.id.bnav_rg_parking_tip_label) as TextView?

    }

    /**
     * Makes a four-way choice from isFull and isTesla in each mode. For example, night mode with a
     * park that is not full and isTesla false gives the blue_land drawable.
     */
    private fun getTopBackgroundRes(): Int {
        return if (this.isDayMode) {
            if (this.isFull) {
                if (this.isTesla) R.drawable.bnav_rg_parking_tip_top_tesla_ori else R.drawable.bnav_rg_parking_tip_top_ori
            } else {
                if (this.isTesla) R.drawable.bnav_rg_parking_tip_top_black else R.drawable.bnav_rg_parking_tip_top_blue
            }
        } else {
            if (this.isFull) {
                if (this.isTesla) R.drawable.bnav_rg_parking_tip_top_tesla_ori_land else R.drawable.bnav_rg_parking_tip_top_ori_land
            } else {
                if (this.isTesla) R.drawable.bnav_rg_parking_tip_top_tesla_blue_land else R.drawable.bnav_rg_parking_tip_top_blue_land
            }
        }
    }

    private fun updateLabelVisibility() {
        val info = this.destInfo
        // With no destination, or a park type other than 1, the label is hidden at once and no
        // task is posted.
        if (info == null || info.parkType() != 1) {
            this.labelView?.visibility = View.GONE
        } else {
            val parkingInfo = this.destInfo
            if (parkingInfo != null && parkingInfo.isTesla()) {
                this.labelView?.visibility = View.GONE
            } else {
                // Deferred so the views have been measured before the widths are compared
                LiteWorker.post(object : WorkerTask("BNWorkerCenter:updateParkingLabel") {
                    override fun run() {
                        // Unmeasured views report 0, so 0 is replaced by 99 dp for the row and 31
                        // dp for the label. Both are converted by the view adapter under the
                        // parking scene tag.
                        var viewWidth = this@ParkingTipView2.innerBottomLayout?.measuredWidth ?: 0
                        if (viewWidth <= 0) {
                            viewWidth = uiContext.viewAdapter.dp2px(this@ParkingTipView2.sceneTag, 99)
                        }
                        var labelWidth = this@ParkingTipView2.labelView?.measuredWidth ?: 0
                        if (labelWidth <= 0) {
                            labelWidth = uiContext.viewAdapter.dp2px(this@ParkingTipView2.sceneTag, 31)
                        }
                        val parkingTextWith = this@ParkingTipView2.tipTextLeft?.measuredWidth ?: 0
                        if (LogModule.PRO_NAV.isEnabled()) {
                            LogModule.PRO_NAV.log("BNWorkerCenter:",
                                "viewWidth = $viewWidth, labelWidth = $labelWidth, parkingTextWith = $parkingTextWith, isRecPark = ${this@ParkingTipView2.isRecPark}, isTesla = ${this@ParkingTipView2.destInfo?.isTesla()}")
                        }
                        // The label fits only if the room left beside the text exceeds the label's
                        // width. A 300 row with 200 of text leaves 100, which is more than a 90
                        // label, so the label shows if isRecPark is true; a 110 label is hidden.
                        if (viewWidth - parkingTextWith > labelWidth && this@ParkingTipView2.isRecPark) {
                            // destInfo is read again because bindData may have bound another
                            // destination during the delay.
                            val parkingInfo = this@ParkingTipView2.destInfo
                            if (parkingInfo == null || !parkingInfo.isTesla()) {
                                this@ParkingTipView2.labelView?.visibility = View.VISIBLE
                                uiContext.viewAdapter.attachViewAt(this@ParkingTipView2.labelView, R.drawable.nsdk_rg_parking_tip_label_bg)
                                uiContext.viewAdapter.setTextResource(
                                    this@ParkingTipView2.labelView,
                                    R.color.bnav_park_tip_label_bg
                                )
                                return
                            }
                        }
                        // Every path that did not return above ends here and hides the label.
                        this@ParkingTipView2.labelView?.visibility = View.GONE
                    }
                }, 500)
            }
        }
    }

    private fun updateProgressColors() {
        val progress = this.progressView ?: return
        progress.setBackGroundPaintColor(
            UiUtils.getColor(
                if (this.isFull) {
                    R.color.bnav_park_tip_total_bg_progress_color
                } else if (this.isTesla) {
                    R.color.bnav_park_tip_left_bg_tesla_color
                } else {
                    R.color.bnav_park_tip_left_bg_color
                }
            )
        )
        progress.setContentPaintColor(
            if (this.isFull) {
                // This colour has zero alpha, so a full card, whose progress is 1.0, shows only
                // the track colour.
                Color.parseColor("#00000000")
            } else {
                UiUtils.getColor(
                    if (this.isTesla) R.color.bnav_park_tip_left_bg_progress_tesla_color else R.color.bnav_park_tip_left_bg_progress_color
                )
            }
        )
        progress.invalidate()
    }

    fun onCreateView(context: Context, parentView: ViewGroup, index: Int, dayMode: Boolean): View {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGMMParkingTipView", "onCreateView: $context, $index, $dayMode")
        }
        this.isDayMode = dayMode
        // The non-null assertion throws if the adapter returns no view. bindViews then caches
        // children found inside this view.
        val inflate: View = uiContext.viewAdapter.inflate(
            context,
            R.layout.nsdk_layout_rg_mapmode_parking_tip,
            parentView,
            false,
            this.sceneTag
        )!!
        bindViews(inflate, index)
        this.rootView = inflate
        // Both the root and the inner panel report to onClick, which acts only on the inner panel
        // id.
        inflate.setOnClickListener(this)
        this.innerPanel?.setOnClickListener(this);
        return inflate
    }

    @SuppressLint("SetTextI18n")
    fun bindData(dest: DestPoi?) {
        // This is stored before the null check, so a null dest clears destInfo while isFull and
        // isTesla keep their previous values.
        this.destInfo = dest
        if (dest != null) {
            val state = dest.state()
            this.isFull = state == 3
            this.isTesla = dest.isTesla()
            if (this.isFull) {
                this.tipTextLeft?.text = if (this.isTesla) "已满" else "已停满"
                this.tipTextLeft?.setTextColor(Color.parseColor("#FF4D4D"))
                this.progressView?.setCurProgress(1.0f)
            } else {
                uiContext.viewAdapter.setTextResource(
                    this.tipTextLeft,
                    R.color.bnav_park_tip_total_common_text_color
                )
                // Example: 12 free of 40 gives a three-character prefix followed by /40. The span
                // colours only the prefix, blue or green by isTesla, and the progress becomes 12 /
                // 40.0 = 0.3.
                val prefix = "空${dest.freeCount()}"
                val availableInfo =
                    SpannableString(prefix + "/" + dest.totalCount())
                val color = if (this.isTesla) "#0ABF92" else "#3377FF"
                availableInfo.setSpan(
                    ForegroundColorSpan(Color.parseColor(color)),
                    0,
                    prefix.length,
                    0
                )
                // A null label does not equal the literal, so it takes the recommended branch and
                // sets isRecPark.
                if (TextUtils.equals(dest.label(), "当前终点")) {
                    this.recLabel?.text = "终点停车场"
                    this.tipTextLeft?.text = availableInfo
                    this.isRecPark = false
                } else {
                    this.recLabel?.text = "推荐停车场"
                    this.tipTextLeft?.text = availableInfo
                    this.isRecPark = true
                }
                this.progressView?.setCurProgress(dest.freeCount() / dest.totalCount().toFloat())
            }
            // This runs after both branches, so for isTesla the rec label text is replaced whether
            // or not the park is full.
            if (this.isTesla) {
                this.recLabel?.text = "特斯拉超充站"
            }
        }
        // The arrow is hidden for a full park, although its drawable is still set below.
        this.arrowView?.visibility = if (this.isFull) View.GONE else View.VISIBLE;

        if (this.arrowView != null) {
            // Day mode always takes white. In night mode, full red wins over isTesla green, and
            // everything else gets blue.
            val resId = when {
                this.isDayMode -> R.drawable.nsdk_dest_remain_stall_arrow_white
                this.isFull -> R.drawable.nsdk_dest_remain_stall_arrow_red
                this.isTesla -> R.drawable.nsdk_dest_remain_stall_arrow_green
                else -> R.drawable.nsdk_dest_remain_stall_arrow_blue
            }
            uiContext.viewAdapter.setImageResource(this.arrowView, resId)
        }

        // Reapplies the backgrounds, text colour, label visibility and progress colours using the
        // flags just set.
        updateBackground(UiUtils.isDayModeEnabled())
    }

    fun updateBackground(dayMode: Boolean) {
        // The left drawable is applied to the top layout and the top drawable to the inner panel.
        uiContext.viewAdapter.attachViewAt(this.innerTopLayout, getLeftBackgroundRes())
        uiContext.viewAdapter.attachViewAt(this.innerPanel, getTopBackgroundRes())
        if (this.isFull) {
            // The text colour follows isFull: a fixed red when full, otherwise the common colour
            // resource through the adapter.
            this.tipTextLeft?.setTextColor(Color.parseColor("#FF4D4D"))
        } else {
            uiContext.viewAdapter.setTextResource(this.tipTextLeft, R.color.bnav_park_tip_total_common_text_color)
        }
        updateLabelVisibility()
        updateProgressColors()
    }
    override fun onClick(v: View) {
        val resId = v.id
        // Only the inner panel id is handled; clicks from any other view id return without action.
        if(resId == R.id.bnav_rg_parking_inner_panel) {
            val parkingInfo = this.destInfo

            if(parkingInfo != null) {
                val parkType = parkingInfo.parkType()

                // Park type 2 posts true to parkFlagLive when a ParkViewModel is registered. Any
                // type other than 1 or 2 does nothing.
                if(parkType != 1) {
                    if(parkType != 2) {
                        return;
                    } else {
                        val viewModel = RouteGuideManager.getInstance().viewModels.get(ParkViewModel::class.java)
                        viewModel?.parkFlagLive?.postValue(true)
                        return;
                    }
                } else {
                    // For type 1, only a park that is not full enters the FSM state, passing the
                    // uid and show-views key 9 in a bundle.
                    if(!this.isFull) {
                        val bundle = Bundle()
                        val uid = parkingInfo.uid()
                        bundle.putString("uid", uid)
                        bundle.putInt("key_type_show_views",9)
                        RouteGuideFSM.getInstance().run("进入动态图层状态", bundle)
                        return;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        } else {
            return;
        };
    }

    companion object
}
