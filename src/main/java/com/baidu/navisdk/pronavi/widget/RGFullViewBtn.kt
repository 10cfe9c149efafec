/*
 * Implements a navigation button that switches between a full-view look, a route-search look and a
 * default look, driven by LiveData in CenterShowViewModel. Attaching to a window calls bindData,
 * which subscribes stored observer fields using the weakly held owner and UiContext. Detaching
 * removes those same observer instances. Each state change sets the full and search flags, then
 * refreshIconAndTitle either re-applies the icon and title at once or runs a fade-out whose end
 * starts a fade-in. The fade-in applies the values computed from the flags at that moment. A
 * route-count badge appears only in the default state with a positive count.
 */
package com.baidu.navisdk.pronavi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.multiroute.CenterShowViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.alphaanim.AlphaAnimHelper
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

/**
 * defStyleRes defaults to a transparent background drawable, and create passes bgRes in its place.
 */
class RGFullViewBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.drawable.bnav_rg_btn_new_transparency_bg
) : RGImageTextBtn(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val TAG = "RGFullViewBtn"

        /**
         * Stores the context and owner before anything else, so bindData can find them when the
         * view is attached. bgRes goes to the constructor, while bgSelectRes goes to setBgAndSize.
         */
        fun create(
            context: Context,
            icon: Int,
            title: CharSequence,
            bgSelectRes: Int,
            bgRes: Int,
            width: Int,
            height: Int,
            contextStore: UiContext?,
            owner: LifecycleOwner?,
            titleColor: Int,
        ): RGImageTextBtn {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(TAG, "create RGFullViewBtn")
            }
            val btn = RGFullViewBtn(context, null, 0, bgRes)
            btn.setUiContext(contextStore)
            btn.setOwner(owner)
            btn.setOrientation(HORIZONTAL)
            btn.setBgAndSize(bgSelectRes, width, height)
            btn.setTextContent(title)
            btn.setIcon(icon)
            btn.setTextColor(titleColor)
            return btn
        }
    }

    /**
     * Fade helpers for the icon and title. They stay null until inflateAndInitView runs, so
     * refresh calls made before inflation skip the animation.
     */
    private var iconAnimHelper: AlphaAnimHelper? = null
    private var textAnimHelper: AlphaAnimHelper? = null

    /**
     * Held weakly so the button does not keep the screen's context or lifecycle owner alive.
     * Either may later read as null, and bindData and unbindData then return early.
     */
    private var uiContext: WeakReference<UiContext>? = null
    private var owner: WeakReference<LifecycleOwner>? = null

    private var subScriptView: TextView? = null
    /**
     * Latest route count from numData. Together with full and search, it decides whether the badge
     * is visible.
     */
    private var routeNum = 0
    /**
     * full mirrors visibleData and takes precedence over search when choosing the icon, title and
     * colour. search is true only while stateData is 1.
     */
    private var full = false
    private var search = false

    private val dayGifUrl = "https://assets.example/base/online/20230406141653/route_exploring_day@3x.gif"
    private val nightGifUrl = "https://assets.example/base/online/20230406164553/route_exploring_night@3x.gif"

    /**
     * The icon and text views must be found before the helpers are built. The helpers must exist
     * before setupAnimationListeners, whose null-safe calls would otherwise attach nothing.
     */
    override fun inflateAndInitView(context: Context) {
        setICar(ProNaviUtil.getICar())
        preInflate()
        UiUtils.inflate(
            context,
            R.layout.nsdk_layout_rg_image_text_full_btn,
            this,
            true
        )
        icon = findViewById<ImageView>(R.id.bn_img_txt_btn_icon)
        text = findViewById<TextView>(R.id.bn_img_txt_btn_text)
        subScriptView = findViewById(R.id.bn_img_txt_btn_subscript)

        iconAnimHelper = AlphaAnimHelper(this, icon)
        textAnimHelper = AlphaAnimHelper(this, text)

       setupAnimationListeners()
    }

    /**
     * Picks the icon by precedence: full, then search, then default. When both flags are true, the
     * exit icon wins.
     */
    private fun getBtnIcon(): Int {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "getBtnIcon isFull = $full isSearch = $search")
        }
        return if (full) {
            R.drawable.nsdk_drawable_common_ic_fullview_exit
        } else if (search) {
            // -100 stands for the animated route-search icon
            -100
        } else {
            R.drawable.nsdk_drawable_common_ic_fullview_mode
        }
    }

    /**
     * The default title comes from CenterShowViewModel looked up through RouteGuideManager's
     * UiContext, not the stored one. A null model or empty content falls back to the fixed default
     * title.
     */
    private fun getBtnTitle(): String {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "getBtnTitle isFull = $full isSearch = $search")
        }
        return if (full) {
            "退出全览"
        } else if (search) {
            "探测路线"
        } else {
            val uiContext = RouteGuideManager.getInstance()?.getUiContext()
            uiContext?.getViewModel(CenterShowViewModel::class.java)?.contentOrDefault?.takeIf { it.isNotEmpty() } ?: "全览"
        }
    }

    /**
     * Returns a colour resource id for setTextColor, using the same full-then-search precedence as
     * the icon and title.
     */
    private fun getTitleColor(): Int {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "getTitleColor isFull = $full isSearch = $search")
        }
        return if (full) {
            R.color.nsdk_exit_full_view_btn_text_color
        } else if (search) {
            R.color.nsdk_full_view_btn_search_text_color
        }  else {
            R.color.nsdk_cl_text_h
        }
    }

    private fun setOwner(owner: LifecycleOwner?) {
        this.owner = WeakReference<LifecycleOwner>(owner)
    }

    private fun setUiContext(uiContext: UiContext?) {
        this.uiContext = WeakReference<UiContext>(uiContext)
    }

    private fun updateFullState(isFull: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "onUpdateFullState to $isFull")
        }
        // The flag is updated before the badge visibility is recomputed, since visibility depends
        // on it. Icon and title are refreshed for the new state.
        full = isFull
        refreshIconAndTitle()
        updateSubScriptVisibility()
    }

    /**
     * Observers are kept as fields so unbindData can remove the exact instances that bindData
     * registered.
     */
    private val fullStateObserver = Observer<Boolean> {
        updateFullState(it)
    }

    private val searchStateObserver = Observer<Int> {
        updateSearchState(it)
    }

    private val resultContentObserver = Observer<String> {
        updateResultContent(it)
    }

    private val routeNumObserver = Observer<Int> {
        updateRouteNum(it)
    }

    private val placeholderObserver = Observer<Boolean> {}

    /**
     * Compares the wanted icon with iconResId and the wanted title with the shown text. If a value
     * differs, only the fade-out starts, and the new value is applied when the following fade-in
     * begins. If it matches, the value is re-applied directly, which for the title also refreshes
     * the colour. Example: going from default to full, the icon id differs, so the icon fades out
     * and then fades in as the exit icon.
     */
    private fun refreshIconAndTitle() {
        if (getBtnIcon() != iconResId) {
            iconAnimHelper?.startHide()
        } else {
            setIcon(getBtnIcon())
        }
        if (getBtnTitle() != text.text) {
            textAnimHelper?.startHide()
        } else {
            setTextContent(getBtnTitle())
            setTextColor(getTitleColor())
        }
    }

    private fun updateSearchState(state: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "onUpdateSearchState to $state")
        }
        // State 1 means searching. Any other value, including 0 or a negative, ends search.
        when (state) {
            1 -> {
                // The flag is set even in full view, so leaving full view later shows the search
                // look without another state change.
                search = true
                if (!full) { // 全览态下则不更新状态
                    refreshIconAndTitle()
                }
            }
            else -> {
                // Leaving search updates the icon, the title and its colour here.
                search = false
                refreshIconAndTitle()
            }
        }
        // Runs in both branches, so the badge hides when search starts and can reappear when it
        // ends.
        updateSubScriptVisibility()
    }

    /**
     * Only the default-state title depends on this content. In full or search state the computed
     * title is unchanged and is simply re-applied.
     */
    private fun updateResultContent(content: String) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "ResultContent onChanged to $content")
        }
        if (getBtnTitle() != text.text) {
            textAnimHelper?.startHide()
        } else {
            setTextContent(getBtnTitle())
            setTextColor(getTitleColor())
        }
    }

    private fun updateRouteNum(routeNum: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "RouteNum onChanged to $routeNum")
        }
        // Example: a count of 2 with neither flag set shows a badge reading 2. A count of 0 hides
        // the badge, though its text still becomes 0.
        this.routeNum = routeNum
        setRouteNumText(routeNum)
        updateSubScriptVisibility()
    }

    override fun bindData() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "bindData")
        }
        // Both weak references must still resolve. If either has been cleared, nothing is
        // observed.
        owner?.get() ?: return
        val uiContext = uiContext?.get() ?: return
        // LiveData delivers its current value to a new observer once the owner is active, so the
        // button takes its initial state from these subscriptions.
        uiContext.getViewModel(CenterShowViewModel::class.java)?.let { centerShowViewModel ->

            // 监听全览状态变化
            centerShowViewModel.visibleData.observe(owner!!.get()!!, fullStateObserver)

            // 监听探测状态变化
            centerShowViewModel.stateData.observe(owner!!.get()!!, searchStateObserver)

            centerShowViewModel.contentSource.observe(owner!!.get()!!, resultContentObserver)

            centerShowViewModel.numData.observe(owner!!.get()!!, routeNumObserver)

            // 空观察者，仅保持订阅
            centerShowViewModel.isHasData.observe(owner!!.get()!!, placeholderObserver)
        }
    }

    override fun unbindData() {
        super.unbindData()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "unBindData")
        }
        // If the UiContext has been cleared, the observers are not removed here. LiveData still
        // drops them when the owner is destroyed.
        val uiContext = uiContext?.get() ?: return
        uiContext.getViewModel(CenterShowViewModel::class.java)?.let { centerShowViewModel ->
            centerShowViewModel.visibleData.removeObserver(fullStateObserver)
            centerShowViewModel.stateData.removeObserver(searchStateObserver)
            centerShowViewModel.contentSource.removeObserver(resultContentObserver)
            centerShowViewModel.numData.removeObserver(routeNumObserver)
            centerShowViewModel.isHasData.removeObserver(placeholderObserver)
        }
    }

    /**
     * Writes the count as plain decimal text. Visibility is handled separately by
     * updateSubScriptVisibility.
     */
    fun setRouteNumText(routeNum: Int) {
        subScriptView?.text = routeNum.toString()
    }

    /**
     * Chains each helper so the end of a fade-out starts the fade-in. The start of the fade-in
     * applies values computed from the current flags, which picks up any state change made during
     * the fade.
     */
    fun setupAnimationListeners() {
        iconAnimHelper?.setShowListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(TAG, "iconAnimationHelper show start")
                }
                setIcon(getBtnIcon())
            }
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        iconAnimHelper?.setHideListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(TAG, "iconAnimationHelper hide start")
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconAnimHelper!!.startShow()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        textAnimHelper?.setShowListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(TAG, "textAnimationHelper show start")
                }
                setTextContent(getBtnTitle())
                setTextColor(getTitleColor())
            }

            override fun onAnimationEnd(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        textAnimHelper?.setHideListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(TAG, "textAnimationHelper hide start")
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                textAnimHelper!!.startShow()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

    }

    fun updateSubScriptVisibility() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "updateSubScriptVisibility isFull = $full isSearch = $search preferRouteNum = $routeNum")
        }
        // The badge needs all three conditions: not full, not searching, and a count above zero.
        // For example, full view with 4 routes hides it.
        if (!full && !search && routeNum > 0) {
            subScriptView?.visibility = VISIBLE
        } else {
            subScriptView?.visibility = GONE
        }
    }


    /**
     * Binding on attach and unbinding on detach keeps the subscriptions tied to the time the view
     * is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "onAttachedToWindow")
        }
        bindData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "onDetachedFromWindow")
        }
        unbindData()
    }

    /**
     * Stores the id first so refreshIconAndTitle can compare against it, including the search
     * marker value. The marker loads an animated image through Glide, chosen by day or night
     * style, into the icon view. Any other value is set as an ordinary drawable resource.
     */
    override fun setIcon(resID: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "setIcon resID = $resID")
        }
        iconResId = resID
        if (resID == -100) {
            Glide.with(context)
                .load(if (UiUtils.isDayStyle()) dayGifUrl else nightGifUrl)
                .l(R.drawable.nsdk_drawable_common_ic_route_search)
                .into(icon)
        } else {
            UiUtils.setImageResource(icon, resID)
        }
    }
}
