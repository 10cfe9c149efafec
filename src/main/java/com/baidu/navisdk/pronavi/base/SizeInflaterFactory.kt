/*
 * Acts as a layout inflater factory that creates views, applies style attributes and, unless size
 * parsing is skipped, records each view's dimension attributes in a map for later rescaling. While
 * a layout inflates, onCreateView builds the view, parseSizeAttrs collects sizes, paddings and
 * margins into a DimenCommonView and addDimenView stores it. Later, updateDimenTree,
 * updateViewDimen and refreshAllDimen reapply the stored values through the ViewConfig, and
 * releaseDimenNullStyle prunes entries whose views have been garbage collected.
 */
package com.baidu.navisdk.pronavi.base

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.adapter.i.ViewConfig
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.style.BNInflaterFactory
import com.baidu.navisdk.util.jar.style.DimenAttr
import com.baidu.navisdk.util.jar.style.DimenCommonView
import java.lang.reflect.Constructor
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于解析xml里的dimen值
 */
internal class SizeInflaterFactory(
    private var uiContext: UiContext,
    private var uiAdapterSize: ViewConfig,
    private var skipSizeParse: Boolean,
) : BNInflaterFactory() {

    companion object {
        private const val TAG = "BNInflaterFactoryForSize"
    }

    /**
     * 已设置的view
     */
    private val dimenViews = ConcurrentHashMap<Int, DimenCommonView>()

    /**
     * 当前样式标记
     */
    private var styleEnabled = UiUtils.isStyleEnabled()

    /**
     * 解析和设置View的尺寸
     */
    private fun parseSizeAttrs(
        parent: View?,
        context: Context,
        attrs: AttributeSet,
        view: View?,
    ) {
        if (view == null) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "parseSizeAttrs fail view is null")
            }
            return
        }

        val resources = context.resources
        val attrsCount = attrs.attributeCount
        var paddingLeft: DimenAttr? = null
        var paddingTop: DimenAttr? = null
        var paddingRight: DimenAttr? = null
        var paddingBottom: DimenAttr? = null
        var dimenAttrs: MutableList<DimenAttr>? = null

        // Attributes are read in AttributeSet order, so a later padding attribute overwrites an
        // earlier one for the same side; for example paddingTop followed by paddingVertical keeps
        // the paddingVertical value for top and bottom.
        for (i in 0 until attrsCount) {
            val name = attrs.getAttributeName(i)
            val value = attrs.getAttributeValue(i)

            var dimenAttr: DimenAttr? = null

            when (name) {
                "layout_width", // 布局宽度
                "layout_height", // 布局高度
                "minWidth", // 最小宽度
                "minHeight", // 最小高度
                "textSize" // 字号
                -> {
                    // Sizes, text size and margins go into one list, while paddings are held per
                    // side so they can be set together at the end.
                    dimenAttr = DimenAttr.createDimenAttr(name, value, resources)
                }

                "paddingTop" // 上边距
                -> {
                    paddingTop = DimenAttr.createDimenAttr(name, value, resources)
                }

                "paddingBottom" // 下边距
                -> {
                    paddingBottom = DimenAttr.createDimenAttr(name, value, resources)
                }

                "paddingLeft" // 左边距
                -> {
                    paddingLeft = DimenAttr.createDimenAttr(name, value, resources)
                }

                "paddingRight" // 右边距
                -> {
                    paddingRight = DimenAttr.createDimenAttr(name, value, resources)
                }

                "paddingVertical" // 上下边距
                -> {
                    paddingTop = DimenAttr.createDimenAttr(name, value, resources)
                    // Top and bottom share the same DimenAttr instance.
                    paddingBottom = paddingTop
                }

                "paddingHorizon" // 左右边距
                -> {
                    paddingLeft = DimenAttr.createDimenAttr(name, value, resources)
                    paddingRight = paddingLeft
                }

                "paddingStart", "paddingEnd" // 左右边距,兼容左右镜像UI
                -> {
                    val attr = DimenAttr.createDimenAttr(name, value, resources)
                    // Start and end map to physical sides by the view's current layout direction:
                    // in left-to-right, paddingStart becomes left and paddingEnd right; in
                    // right-to-left, paddingStart becomes right and paddingEnd left.
                    val isRtl = ViewCompat.getLayoutDirection(view) ==
                            ViewCompat.LAYOUT_DIRECTION_RTL
                    val isStart = name.equals("paddingStart")
                    if ((isRtl && !isStart) || (!isRtl && isStart)) {
                        paddingLeft = attr
                    } else {
                        paddingRight = attr
                    }
                }

                "layout_marginTop" // 上边距
                , "layout_marginBottom" // 下边距
                , "layout_marginLeft" // 左边距
                , "layout_marginRight" // 右边距
                , "layout_marginVertical" // 上下边距
                , "layout_marginHorizon" // 左右边距
                , "layout_marginStart" // 左边距,兼容左右镜像UI
                , "layout_marginEnd" // 右边距,兼容左右镜像UI
                , "layout_goneMarginLeft" // 消失时左边距
                , "layout_goneMarginRight" // 消失时右边距
                , "layout_goneMarginTop" // 消失时上边距
                , "layout_goneMarginBottom" // 消失时下边距
                , "layout_goneMarginStart" // 消失时左边距,兼容左右镜像UI
                , "layout_goneMarginEnd" // 消失时右边距,兼容左右镜像UI
                -> {
                    dimenAttr = DimenAttr.createDimenAttr(name, value, resources)
                }

                else -> {
                    dimenAttr = null
                }
            }

            if (dimenAttr != null) {
                // The list is created lazily, so a view with no size or margin attribute keeps it
                // null.
                if (dimenAttrs == null) {
                    dimenAttrs = ArrayList()
                }
                dimenAttrs.add(dimenAttr)
            }
        }

        // A DimenCommonView is stored only when at least one size, margin or padding attribute was
        // found; for example a view with only paddingLeft still gets an entry with a null list.
        if ((paddingLeft != null || paddingTop != null || paddingRight != null || paddingBottom != null)
            || (dimenAttrs != null && dimenAttrs.size > 0)
        ) {
            val dimenView = DimenCommonView(view, dimenAttrs)
            dimenView.setPaddingAttr(paddingLeft, paddingTop, paddingRight, paddingBottom)
            addDimenView(dimenView)
        }
    }

    /**
     * Synchronized on this factory; an entry with the same mKey replaces the older one.
     */
    @Synchronized
    private fun addDimenView(dimenView: DimenCommonView) {
        dimenViews.put(dimenView.mKey, dimenView)
    }

    fun releaseDimenNullStyle() {
        val now = SystemClock.elapsedRealtime()
        val iterator = dimenViews.entries.iterator()

        while (iterator.hasNext()) {
            val dimenView = iterator.next().value
            // Entries hold the view through a reference that yields null once the view is
            // collected; such entries are cleared and removed.
            val ref = dimenView?.mView?.get()

            if (ref == null) {
                dimenView?.clear()
                // ConcurrentHashMap iterators allow remove during the loop without throwing
                // ConcurrentModificationException.
                iterator.remove()
            }
        }

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.logError(TAG, "releaseDimenNullStyle cost time:${SystemClock.elapsedRealtime() - now}")
        }
    }

    /**
     * 通知更新
     */
    fun updateViewDimen(view: View?, key: String? = null) {
        if (view == null) {
            return
        }

        // The lookup key is the view's hashCode, so only an entry whose mKey equals that value is
        // found; views never recorded are skipped silently.
        val viewKey = view.hashCode()
        val dimenView = dimenViews.get(viewKey)
        // A non-null key replaces the entry's widget tag before updating; a null key keeps the tag
        // that was set before.
        if (key != null) {
            if (LogModule.PRO_NAV.isEnabled() && dimenView?.mWidgetTag != key) {
                LogModule.PRO_NAV.log(TAG, "updateViewDimen tag diff:${dimenView?.mWidgetTag} -> $key")
            }
            dimenView?.mWidgetTag = key
        }
        // The stored attributes are resolved through uiAdapterSize and applied to the view.
        dimenView?.updateDimen(uiAdapterSize)
    }

    fun refreshAllDimen() {
        if (dimenViews.isEmpty()) {
            return
        }

        val iterator = dimenViews.entries.iterator()

        while (iterator.hasNext()) {
            val dimenView = iterator.next().value
            val ref = dimenView?.mView?.get()
            if (ref == null) {
                dimenView?.clear()
                iterator.remove()
            } else {
                // Live views are updated with a null key, so each keeps its current widget tag.
                updateViewDimen(ref)
            }
        }
    }

    /**
     * root及子view更新
     */
    fun updateDimenTree(view: View?, tag: String?) {
        // With an empty map no view can match, so the tree walk is skipped entirely.
        if (dimenViews.isEmpty()) {
            return
        }

        updateViewDimen(view, tag)

        // Depth first: the group itself is updated before each child, and every child receives the
        // same tag.
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {

                updateDimenTree(view.getChildAt(i), tag)
            }
        }
    }

    override fun createView(
        constructor: Constructor<out View>?,
        attrs: AttributeSet?,
        context: Context?,
    ): View? {
        if (constructor == null) {
            return null
        }

        val parameterTypes = constructor.parameterTypes

        // Only constructors taking a UiContext first get the factory's uiContext instead of the
        // inflating context.
        if (parameterTypes.isNotEmpty() && parameterTypes[0] == UiContext::class.java) {

            return constructor.newInstance(uiContext, attrs)
        }

        return super.createView(constructor, attrs, context)
    }

    override fun getConstructor(c: Class<out View>): Constructor<out View> {
        try {
            // A view class offering a (UiContext, AttributeSet) constructor is preferred;
            // otherwise the base class chooses.
            return c.getConstructor(UiContext::class.java, AttributeSet::class.java)
        } catch (e: NoSuchMethodException) {

            return super.getConstructor(c)
        }
    }

    override fun getFactory2(): BNInflaterFactory {
        return this;
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? {

        val view = handleCreateView(name, context, attrs)

        if (view == null) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "view is null name:$name")
            }
        } else {
            // Style parsing can be turned off by the cloud config flag, independently of size
            // parsing.
            if (!CloudConfigManager2.getInstance().commonConfig.disableStyleParse) {
                parseAttrs(context, attrs, view)
            }

            // skipSizeParse is fixed at construction; when set, no DimenCommonView is ever
            // recorded and later dimen updates find nothing.
            if (!skipSizeParse) {
                parseSizeAttrs(parent, context, attrs, view)
            }
        }

        return view
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? {
        val view = handleCreateView(name, context, attrs)

        if (view == null) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "view is null name:$name")
            }
        } else {
            if (!CloudConfigManager2.getInstance().commonConfig.disableStyleParse) {
                parseAttrs(context, attrs, view)
            }

            if (!skipSizeParse) {
                // Without a parent, null is passed; parseSizeAttrs does not use that parameter.
                parseSizeAttrs(null, context, attrs, view)
            }
        }
        return view
    }

    override fun releaseNullStyle() {
        super.releaseNullStyle()
    }

    override fun updateStyle(enable: Boolean) {
        // Repeated calls with the same flag do nothing; only a change triggers handleUpdateStyle.
        if (enable == styleEnabled) {
            return
        }

        styleEnabled = enable

        handleUpdateStyle()
    }

}
