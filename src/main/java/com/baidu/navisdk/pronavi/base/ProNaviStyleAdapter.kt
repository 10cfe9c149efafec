/*
 * Implements ViewAdapter by pairing a ScaledDimenAdapter, which computes scaled sizes and config
 * values, with a SizeInflaterFactory that records dimension attributes while layouts inflate. Each
 * inflate overload inflates through JarUtils with that factory and then reapplies sizes to the new
 * tree under the given widget tag. Value lookups go straight to the ScaledDimenAdapter, while
 * show, hide and setVisible also drive the factory's cache and style state.
 */
package com.baidu.navisdk.pronavi.base

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.model.datastruct.DimenScaleRatio
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.adapter.ScaledDimenAdapter
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.adapter.i.ViewConfig
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 屏幕尺寸适配
 * 通过ScaledDimenAdapter计算尺寸，通过SizeInflaterFactory解析布局xml中的尺寸属性并更新View
 */

class ProNaviStyleAdapter(
    context: UiContext,
    screenType: Int,
    adaptFlag: Boolean,
    skipSizeParse: Boolean,
    map: HashMap<String, DimenScaleRatio>?,
    pair: Pair<Float, Float>?,
) : ViewAdapter {

    /**
     * Built from the application context rather than the UiContext; attachContext can later switch
     * its context and screen type.
     */
    private val adapter = ScaledDimenAdapter(context.applicationContext, screenType, adaptFlag, map, pair,)
    /**
     * Shares the same adapter, so sizes written by the factory come from the same scaling as
     * getDimenInt and scaleInt.
     */
    private val inflaterFactory = SizeInflaterFactory(context, adapter, skipSizeParse)

    companion object {
        /**
         * 提供静态方法创建实例
         */
        fun create(context: UiContext,
                   screenType: Int,
                   adaptFlag: Boolean,
                   skipSizeParse: Boolean,
                   map: HashMap<String, DimenScaleRatio>?,
                   pair: Pair<Float, Float>?): ProNaviStyleAdapter {
            return ProNaviStyleAdapter(
                context,
                screenType,
                adaptFlag,
                skipSizeParse,
                map,
                pair
            )
        }
    }


    override fun attachContext(context: Context, screenType: Int) {
        adapter.attachContext(context, screenType)
    }

    override fun inflate(context: Context?, resource: Int, viewWidgetTag: String?): View? {

        val view = JarUtils.inflateStyle(context, resource, null, inflaterFactory)
        // Runs after inflation, when the factory has already recorded each view's dimension
        // attributes, so the whole new tree is sized under viewWidgetTag.
        updateDimen(view, viewWidgetTag)
        return view
    }

    override fun inflate(
        context: Context?,
        resource: Int,
        root: ViewGroup?,
        viewWidgetTag: String?
    ): View? {

        val view = JarUtils.inflateStyle(context, resource, root, inflaterFactory)
        updateDimen(view, viewWidgetTag)
        return view
    }

    override fun inflate(
        context: Context?,
        resource: Int,
        root: ViewGroup?,
        attachToRoot: Boolean,
        viewWidgetTag: String?
    ): View? {

        val view = JarUtils.inflateStyle(context, resource, root, attachToRoot, inflaterFactory)
        updateDimen(view, viewWidgetTag)
        return view
    }

    override fun getConfig(): ViewConfig {
        return adapter
    }

    override fun setImageResource(view: ImageView?, resourceId: Int) {
        UiUtils.applyResource(view, resourceId, inflaterFactory)
    }

    override fun setTextResource(view: TextView?, resId: Int) {
        UiUtils.applyResource(view, resId, inflaterFactory)
    }

    override fun setRadius(viewWidgetTag:String?, view: View?, dimenId: Int) {

        if (view != null) {
            // Only a GradientDrawable background can take a corner radius here; any other
            // background or a null view is left unchanged.
            if (view.background is GradientDrawable) {
                // The dimen resource is scaled by the adapter and then turned into a float radius.
                val radius = getDimenInt(dimenId).toFloat()
                val gradientDrawable = view.background as GradientDrawable
                gradientDrawable.setCornerRadius(radius)
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // The factory ignores this when the flag equals its current style state.
        inflaterFactory.updateStyle(visible)
    }

    override fun onDestroy() {

    }

    override fun scaleValue(dimenId: Float): Float {
        return adapter.scaleValue(dimenId)
    }

    override fun getFloat(key: String?, defaultValue: Float): Float {
        return adapter.getFloat(key, defaultValue)
    }

    override fun scaleInt(dimenId: Int): Int {
        return adapter.scaleInt(dimenId)
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        return adapter.getInt(key, defaultValue)
    }

    override fun getDimenInt(dimenId: Int): Int {
        return adapter.getDimenInt(dimenId)
    }

    override fun getIntOrDefault(key: String?, defaultValue: Int): Int {
        return adapter.getIntOrDefault(key, defaultValue)
    }

    override fun show() {
        super.show()
        // Drops cached entries whose views have been garbage collected.
        inflaterFactory.releaseDimenNullStyle()
    }

    override fun hide() {
        super.hide()
        // Reapplies scaled sizes to every view still cached, dropping entries whose views are
        // gone.
        inflaterFactory.refreshAllDimen()
    }

    override fun getIntSetting(key: String?, defaultValue: Int): Int {
        return adapter.getIntSetting(key, defaultValue)
    }

    override fun attachView(view: View?) {
        view?.let {
            // Takes the view's entry out of the factory cache, so later refreshes no longer resize
            // it.
            inflaterFactory.removeFromCache(it)
        }
    }

    override fun attachViewAt(view: View?, index: Int) {
        UiUtils.applyResource(view, index, inflaterFactory)
    }

    fun updateDimen(view: View?, widgetDimenTag: String?) {
        // Can also be called on an already inflated view to resize it and its children.
        inflaterFactory.updateDimenTree(view, widgetDimenTag);
    }

}
