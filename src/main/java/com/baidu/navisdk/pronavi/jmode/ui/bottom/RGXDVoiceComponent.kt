/*
 * Hosts a virtual-human panel and a voice view inside a navigation UI module group, and answers
 * numbered API requests about that panel. The panel is created lazily by ensurePanel, which
 * handleApi and onContentViewCreate call before use. onConfigurationChanged and onEnter cast the
 * panel without that check, so they need the content view to have been created first. onEnter
 * reattaches the VoiceView into the panel layout of the container view. A nested overlay view
 * reports, through getGlobalVisibleRect, a bottom screen strip whose height follows the ASR state.
 */
package com.baidu.navisdk.pronavi.jmode.ui.bottom

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.pronavi.jmode.asr.AsrState
import com.baidu.navisdk.pronavi.jmode.asr.view.VoiceView
import com.baidu.navisdk.pronavi.jmode.panel.AsrPanelViewModel
import com.baidu.navisdk.pronavi.jmode.panel.PanelView
import com.baidu.navisdk.pronavi.jmode.panel.VirtualHumanPanelView
import com.baidu.navisdk.pronavi.state.RGUiStateModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class RGXDVoiceComponent(context: UiContext) : RGUiStateModuleGroup<UiContext>(context), ApiCallHandler {

    private var panel: PanelView? = null
    private var asrView: VoiceView? = null
    private val panelLock = Object()

    override fun getContainerId(): Int {
        return R.id.bn_rg_xd_view
    }

    override fun getModuleName(): String {
        return "RGXDVoiceComponent"
    }

    /**
     * Double-checked creation: the outer null test skips locking once the panel exists, and the
     * inner test keeps two callers that both saw null from building two panels.
     */
    private fun ensurePanel() {
        if(panel == null){
            synchronized(panelLock){
                if(panel == null){
                    val panelView = VirtualHumanPanelView(this, uiContext.activity, businessContext())
                    panelView.setExternalClickListener(businessContext().getCloseClickListener())
                    panel = panelView
                }
            }
        }
    }

    /**
     * Every request first ensures the panel exists. Ids 1111, 1112 and 3333 act on the panel and
     * return null. Ids 2222 and 4444 return the panel height or link offset under the key
     * "resultA". Any other id goes to the superclass.
     */
    override fun handleApi(api: ApiRequest): ApiResult? {
        ensurePanel()
        when (api.getApiId()) {
            1111 -> (panel as VirtualHumanPanelView?)?.showPanel()
            1112 -> {
                // The listener may be null, and it replaces whatever external click listener the
                // panel had.
                val listener = api.getParam("close_click_listener") as View.OnClickListener?
                (panel as VirtualHumanPanelView?)?.setExternalClickListener(listener)
            }
            3333 -> {
                // Voice is refreshed only while the ASR state is ONLY_ACTION; any other or missing
                // state does nothing.
                if (uiContext?.getViewModel(AsrPanelViewModel::class.java)?.asrState?.value == AsrState.ONLY_ACTION) {
                    (panel as VirtualHumanPanelView?)?.updateVoice()
                }
            }
            2222 -> return ApiResult.obtain().put("resultA", (panel as VirtualHumanPanelView?)?.getPanelHeight())
            4444 -> return ApiResult.obtain().put("resultA", (panel as VirtualHumanPanelView?)?.getPanelLinkOffset())
            else -> return super.handleApi(api)
        }
        return null
    }


    /**
     * Passes the new orientation as the display mode, falling back to 1 when the configuration is
     * null; the non-null cast requires the panel to exist already.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        (panel as VirtualHumanPanelView).setDisplayMode(newConfig?.orientation ?: 1)
    }

    override fun onContentViewCreate(displayMode: Int, inflatedView: View?): View {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "onContentViewCreate ")
        }
        ensurePanel()
        (panel as VirtualHumanPanelView).setDisplayMode(displayMode)
        // The panel's view becomes this module's content view.
        return panel!!.getView()
    }

    override fun onEnter() {
        super.onEnter()
        (panel as VirtualHumanPanelView).setDisplayMode(currentMode)
        (panel as VirtualHumanPanelView).updateBackground(currentMode)
        // The VoiceView is built once, full width and wrap-content height, and is reused on later
        // entries.
        if(asrView == null) {
            asrView = VoiceView(this, uiContext.activity, businessContext())
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            asrView!!.layoutParams = params
        }
        val layout:RelativeLayout = containerView.findViewById(R.id.bnav_rg_voice_panel_layout)
        (asrView!!.parent as? ViewGroup)?.removeView(asrView)
        layout.addView(asrView!!)
        asrView!!.visibility = View.VISIBLE
    }

    override fun onHide() {
        super.onHide()
        panel?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        panel?.onPause()
    }

    override fun onResume() {
        super.onResume()
        panel?.onResume()
    }

    /**
     * Only the overlay view is exposed; it is built on the first call.
     */
    override fun getViews(): Array<View> {
        return arrayOf<View>(overlayView)
    }

    override fun isOverlayMode(): Boolean {
        return false
    }

    private val overlayView by lazy(LazyThreadSafetyMode.NONE) {
        VoiceOverlayView(context)
    }

    /**
     * Reports the screen area covered by the voice panel for the current ASR state.
     */
    @SuppressLint("ViewConstructor")
    class VoiceOverlayView(val uiContext: UiContext) :
        View(uiContext.getContext()) {

        /**
         * Full-width strip along the bottom edge, 156dp tall. It is computed once from the screen
         * size on first use, so later size changes are not reflected.
         */
        private val asrRect by lazy(LazyThreadSafetyMode.NONE) {
            Rect().apply {
                left = 0
                right = uiContext.getScreenWidth()
                bottom = uiContext.getScreenHeight()
                top = bottom - UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_156dp)
            }
        }

        /**
         * Same bottom strip but 198dp tall, used while a notification is shown. For example, with
         * a screen height of 2000px and 198dp equal to 594px, top becomes 1406.
         */
        private val notificationRect by lazy(LazyThreadSafetyMode.NONE) {
            Rect().apply {
                left = 0
                right = uiContext.getScreenWidth()
                bottom = uiContext.getScreenHeight()
                top = bottom - UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_198dp)
            }
        }

        /**
         * Returns false only for a null rect; otherwise it writes the state's area into r and
         * returns true, ignoring globalOffset. HOLDING, null and unlisted states give an empty
         * rect. IN_ASR picks the notification strip when notificationFlag is true and the 156dp
         * strip otherwise.
         */
        override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
            if (r == null) {
                return false
            } else {
                val rect = when (uiContext.getViewModel(AsrPanelViewModel::class.java)?.asrState?.value) {
                    AsrState.HOLDING -> {
                        Rect()
                    }

                    AsrState.SHOW_NOTIFICATION -> {
                        notificationRect
                    }

                    AsrState.IN_ASR -> {
                        val isNotification =
                            uiContext.getViewModel(AsrPanelViewModel::class.java)?.notificationFlag?.value == true
                        if (isNotification) {
                            notificationRect
                        } else {
                            asrRect
                        }
                    }

                    else -> Rect()
                }

                // set copies the coordinates, so the caller never holds the cached rects
                // themselves.
                r.set(rect)
                return true
            }
        }

    }
}
