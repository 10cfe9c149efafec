/*
 * Manages one side's priority bucket of small-screen guidance items. On onBucketReady it binds the
 * status listener, applies top and bottom margins, and builds items from the config list chosen by
 * bucketType (0 left, 1 right), keeping each item the bucket accepts in a SparseArray keyed by
 * item id. That array is the shared state: the bucket's remove callback deletes from it,
 * configuration changes detach and reattach every entry with the new orientation, and visibility,
 * lookup and destroy all walk it. Subclasses must set the bucket in onContentViewCreate before
 * onBucketReady runs, because attachItem dereferences it with !!.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket

import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.pronavi.smallscreen.utils.SmallScreenDimens
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketItemFactory
import com.baidu.navisdk.pronavi.ui.bucket.factory.DefaultBucketItemFactory
import com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem
import com.baidu.navisdk.pronavi.util.BucketMarginUtils
import com.baidu.navisdk.ui.widget.bucket.BNBucketItem
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket
import com.baidu.navisdk.util.common.LogModule

/**
 * 小屏诱导下的车道条基类
 *
 */
abstract class RGSSBaseBucketComponent<C : UiContext>(context: C, private val bucketType: Int) :
    RGUiComponent<C>(context), ApiCallHandler {

    /**
     * Created in initFactories; loadItems dereferences it with !!, so it must be set before any
     * load.
     */
    private var bucketConfig: BucketConfig? = null

    private var itemFactory: BucketItemFactory? = null

    private var bucket: BNViewPriorityBucket? = null

    /**
     * Holds only the items the bucket accepted, keyed by item id. It stays null until loadItems
     * passes its early returns, and the bucket's onRemoveView callback drops entries from it.
     */
    private var mItemArray: SparseArray<BucketItem>? = null

    /**
     * Holds the contentView seen at the last setupBucket. onConfigurationChanged compares against
     * it to choose between a style refresh and a full reattach.
     */
    private var lastContentView: View? = null

    /**
     * Runs after the field initializers above, so the config and factory already exist when
     * onBucketReady later calls loadItems.
     */
    init {
        initFactories()
    }

    /**
     * Open for subclasses; setupBucket applies the value through setBucketMarginBottom on every
     * setup.
     */
    protected open fun getBottomMargin() = SmallScreenDimens.getDimens(mContext, R.dimen.nsdk_rg_ss_navi_dimens_10dp)

    protected open fun getTopMargin() = SmallScreenDimens.getDimens(mContext, R.dimen.nsdk_rg_ss_navi_dimens_5dp)

    /**
     * 以Id作为key保存需要管理的view
     * 当前保存在sparse array中
     */
    protected fun getItemArray(): SparseArray<BucketItem>? {
        return mItemArray
    }

    /**
     * 获取车道条对象
     */
    protected fun getBucket(): BNViewPriorityBucket? {
        return bucket
    }

    /**
     * 设置车道条对象
     */
    protected fun setBucket(newBucket: BNViewPriorityBucket?) {
        bucket = newBucket
    }

    /**
     * 初始化车道条和车道条元素的配置
     * 在contentView创建完成之后&横竖屏切换的时候都需要调用以更新车道条
     */
    protected fun setupBucket() {
        // Recorded first, so a later configuration change that keeps the same view only refreshes
        // styles.
        lastContentView = contentView
        unbindLayoutListener()
        onInitBucket()
        // 设置车道条元素监听
        bindStatusListener()
        // Margins go onto the current contentView on each setup, so a view recreated after
        // rotation gets them too.
        setBucketMarginBottom(getBottomMargin())
        setBucketMarginTop(getTopMargin())
    }

    /**
     * 初始化配置和工厂
     */
    protected fun initFactories() {
        if (bucketConfig == null) {
            bucketConfig = SmallScreenBucketConfig(mContext)
        }
        if (itemFactory == null) {
            itemFactory = DefaultBucketItemFactory()
        }
    }


    /**
     * 配置车道数组
     */
    protected fun loadItems() {
        // For example, the right component passes 1 and gets getRightItems(). Any other value
        // gives null, and the method returns before touching mItemArray.
        val configList: ArrayList<BucketItemConfig>? = when (bucketType) {
            0 -> bucketConfig!!.getLeftItems()
            1 -> bucketConfig!!.getRightItems()
            else -> null
        }
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "loadItems: " + configList + ", " + bucketType)
        }
        if (configList == null) {
            return
        }
        if (shouldSkipLoad(moduleType)) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(TAG, "loadItems: " + moduleType + "," + bucketType)
            }
            return
        }
        // A new array is allocated on each load, sized to the config count; entries from an
        // earlier load are no longer tracked here.
        mItemArray = SparseArray(configList.size)

        // 添加车道条元素
        val bucketState = mContext.getOrientation()
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "loadItems start: " + bucketState + ", " + bucket)
        }

        // Each config is tagged with this component's bucketType before the factory sees it.
        configList.forEach { bucketItem ->
            bucketItem.bucketType = bucketType
            val item = itemFactory!!.createItem(mContext, bucketItem, this)
            if (item == null) {
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.debug(TAG, "loadItems:  item is null")
                }
                // A null from the factory skips only this config; the remaining ones still load.
                return@forEach
            }

            // The view must exist before attachItem hands the item to the bucket.
            item.createView()

            val result = attachItem(item, bucketState)

            // Items the bucket rejects are not tracked, so lookups, rotation handling and
            // visibility forwarding ignore them.
            if (result) {
                mItemArray!!.put(item.id, item)
            }
        }

        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "loadItems end: " + bucket)
        }
    }

    /**
     * 车道条初始化时的回调
     */
    protected fun onInitBucket() {
        // This hook only logs; setupBucket calls it after unbinding the layout listener.
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "onInitBucket: ")
        }
    }

    /**
     * 车道条item显隐状态切换时的回调处理
     */
    protected fun onItemVisibleChange() {
        // Called from the bucket's onVisibleChange callback after the listener's own handling.
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "onItemVisibleChange: ")
        }
    }

    /**
     * 刷新车道条样式
     */
    protected fun refreshBucketStyle() {
        bucket?.refreshAllViewStyle()
    }

    /**
     * 通过ID获取车道内的item
     */
    fun <T> getItemById(itemId: Int, cls: Class<T>): T? {
        // Returns null when the array is null or empty, the id is absent, or the stored item is
        // not a cls instance. For example, getItemById(52, SpeedItem::class.java) returns the
        // entry only if it is a SpeedItem.
        mItemArray?.let {
            if (it.size() > 0) {
                val target = it[itemId]
                if (cls.isInstance(target)) {
                    return cls.cast(target)
                }
            }
        }
        return null
    }

    /**
     * 横竖屏切换时
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "onConfigurationChanged: " + newConfig.orientation)
        }

        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "onConfigurationChanged: " + lastContentView + ", " + contentView)
        }

        // 当横竖屏的contentView和上一次的一样时，则不需要重新建立车道条，只需刷新样式即可
        if (lastContentView != null && contentView != null &&
                lastContentView.hashCode() == contentView.hashCode()) {

            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(TAG, "onConfigurationChanged if:" + contentView)
            }

            // Same view: items stay attached where they are and only their styles are refreshed.
            refreshBucketStyle()
            return
        } else {

            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(TAG, "onConfigurationChanged else:" + contentView)
            }

            // setupBucket re-records lastContentView, rebinds the listener and reapplies margins.
            // It does not reload items; the tracked items are moved into the new bucket below.
            setupBucket()
            mItemArray?.let { sparseArray ->
                if (sparseArray.size() > 0) {
                    for (i in 0 until sparseArray.size()) {
                        sparseArray.valueAt(i)?.let { item ->
                            // 重置下item可见性
                            item.setGoneByPriority(false)
                            // The item is notified of the new orientation before it leaves its old
                            // parent.
                            item.onOrientationChangePre(newConfig.orientation)
                            // Detaching first prevents the view being added while still attached
                            // to the old parent.
                            item.removeFromParent()
                            // 需要重新创建时，先销毁再创建
                            if (item.needRecreate()) {
                                item.onDestroy()
                                item.createView()
                            }
                            // Uses newConfig.orientation rather than the UiContext value. The
                            // result is ignored, so an item rejected here stays in the array.
                            attachItem(item, newConfig.orientation)
                        }
                    }
                }

            }

            // Runs once after every item has been reattached.
            refreshBucketStyle()
        }
    }

    /**
     * 绑定车道条状态监听器
     */
    private fun bindStatusListener() {
        // Keeps mItemArray in step with the bucket: a removed view's id is dropped from the array.
        bucket?.setStatusChangeListener(object : BNViewPriorityBucket.OnStatueChangeListener() {
            override fun onRemoveView(bucketItem: BNBucketItem?, animationStart: Boolean) {
                if (getItemArray() != null && bucketItem != null) {
                    getItemArray()?.remove(bucketItem.id)
                }
            }

            override fun onVisibleChange(bucketItem: BNBucketItem?) {
                super.onVisibleChange(bucketItem)
                onItemVisibleChange()
            }
        })
    }

    /**
     * 取消绑定车道条布局变化监听器
     */
    private fun unbindLayoutListener() {
        // Called at the start of every setupBucket, before the status listener is rebound.
        bucket?.removeBucketLayoutChangeListener()
    }

    override fun getInitStates(): Array<String> {
        return arrayOf("onCreate")
    }

    /**
     * 状态切换回调
     */
    override fun onStateChanged(orgState: String, destState: String, params: Bundle) {
        super.onStateChanged(orgState, destState, params)
    }

    /**
     * 刷新BucketItem visibility状态
     */
    override fun refreshVisibility() {
        // Asks the bucket to recompute visibility for all of its views.
        bucket?.refreshAllViewVisibility()
    }

    /**
     * setupBucket runs before loadItems so the listener and margins exist before any item is
     * attached.
     */
    override fun onBucketReady() {
        super.onBucketReady()
        // 初始化车道条和车道条元素的配置
        setupBucket()

        // 配置车道条中的各个元素
        loadItems()
    }

    /**
     * 设置当前Item可见性
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Forwards the parent's visibility to every tracked item.
        mItemArray?.let {
            for (i in 0 until it.size()) {
                it.valueAt(i)?.onParentVisibilityChanged(visible)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bucket is destroyed and the array emptied, but both references stay non-null.
        bucket?.destroy()
        mItemArray?.clear()
    }

    /**
     * 将item加入到车道条中
     *
     * @param state 当前屏幕方向
     */
    protected fun attachItem(item: BucketItem?, state: Int): Boolean {
        // Throws if no bucket has been set. The state argument comes from
        // UiContext.getOrientation() on load or from Configuration.orientation on rotation.
        return bucket!!.addItem(item, state)
    }

    protected fun shouldSkipLoad(moduleType: Int): Boolean {
        return false
    }

    protected open fun setBucketMarginBottom(bottom: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "setBucketMarginBottom: " + bottom)
        }
        BucketMarginUtils.setMarginBottom(contentView, bottom)
    }

    protected open fun setBucketMarginTop(top: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "setBucketMarginTop: " + top)
        }
        BucketMarginUtils.setMarginTop(contentView, top)
    }

    override fun getVisibleItemViews(): Array<View?>? {
        val itemArray = mItemArray
        val view = contentView
        // Returns null when nothing is tracked or the container is not VISIBLE.
        if (itemArray == null || itemArray.size() == 0 || view == null || view.getVisibility() != View.VISIBLE) {
            return null
        }
        // The result is indexed like the SparseArray, so hidden or detached items leave null
        // slots. For example, three items with the second hidden give [v0, null, v2].
        val arr = arrayOfNulls<View>(itemArray.size())
        for (i in 0 until itemArray.size()) {
            val item = itemArray.valueAt(i)
            if (item != null && item.isItemVisible() && item.isAttached()) {
                val baseView = item.getItemView()
                if (baseView != null) {
                    arr[i] = baseView
                }
            }
        }
        return arr
    }
}
