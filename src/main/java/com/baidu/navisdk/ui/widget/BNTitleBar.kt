/*
 * Builds a title bar from a layout holding a back button and a title text. It then applies
 * optional XML attributes for the back icon, its horizontal padding and the title's text, size,
 * colour and visibility. Public setters change the same two views later; each goes through ?., so
 * it does nothing when the layout lacks the matching view.
 */
package com.baidu.navisdk.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.navisdk.embed.R

class BNTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BNRelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Maps the title_textVisibility attribute's integer by index: 0 visible, 1 invisible, 2 gone.
     */
    private val visibilityFlags = intArrayOf(View.VISIBLE, View.INVISIBLE, View.GONE)

    private var backIcon: ImageView? = null

    private var title: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.bnav_layout_title_bar, this, true)
        initView()
        setViewProperty(context, attrs)
    }

    private fun initView() {
        backIcon = findViewById(R.id.back_btn)
        title = findViewById(R.id.title)
    }

    private fun setViewProperty(context: Context, attrs: AttributeSet?) {
        // With no attributes nothing is read and the layout's own defaults stay.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BNTitleBar)
            // Each attribute is applied only when present and not equal to its fallback, here -1;
            // for the later size, padding and colour values a 0 is ignored, including a fully
            // transparent colour.
            if (typedArray.hasValue(R.styleable.BNTitleBar_back_drawable)) {
                val backDrawableId = typedArray.getResourceId(R.styleable.BNTitleBar_back_drawable, -1)
                if (backDrawableId != -1) {
                    backIcon?.setImageResource(backDrawableId)
                }
            }
            if (typedArray.hasValue(R.styleable.BNTitleBar_back_paddingHorizontal)) {
                val paddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.BNTitleBar_back_paddingHorizontal, 0)
                if (paddingHorizontal != 0) {
                    // Only left and right padding are set; top and bottom are reset to 0.
                    backIcon?.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                }
            }
            if (typedArray.hasValue(R.styleable.BNTitleBar_title_text)) {
                val titleText = typedArray.getString(R.styleable.BNTitleBar_title_text)
                if (!titleText.isNullOrEmpty()) {
                    title?.text = titleText
                }
            }
            if (typedArray.hasValue(R.styleable.BNTitleBar_title_textSize)) {
                val textSize = typedArray.getDimensionPixelSize(R.styleable.BNTitleBar_title_textSize, 0)
                if (textSize != 0) {
                    // The dimension is already in pixels, so the size is set in px units to avoid
                    // a second scaling.
                    title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
            }
            if (typedArray.hasValue(R.styleable.BNTitleBar_title_textColor)) {
                val textColor = typedArray.getColor(R.styleable.BNTitleBar_title_textColor, 0)
                if (textColor != 0) {
                    title?.setTextColor(textColor)
                }
            }
            if (typedArray.hasValue(R.styleable.BNTitleBar_title_textVisibility)) {
                val textVisibleIndex = typedArray.getInt(R.styleable.BNTitleBar_title_textVisibility, -1)
                if (textVisibleIndex != -1) {
                    // An attribute value of 2, for example, sets the title to GONE.
                    title?.visibility = visibilityFlags[textVisibleIndex]
                }
            }
            typedArray.recycle()
        }
    }


    /**
     *  设置返回按钮的点击事件
     */
    fun setBackClickListener(listener: OnClickListener?) {
        backIcon?.setOnClickListener(listener)
    }

    /**
     * 设置返回按钮的图标 resId参数为资源id
     */
    fun setBackDrawable(resId: Int) {
        backIcon?.setImageResource(resId)
    }
    fun setBackDrawable(drawable: Drawable?) {
        backIcon?.setImageDrawable(drawable)
    }

    /**
     * 设置标题文字，resId参数为资源id
     */
    fun setTitleText(resId: Int) {
        // Unlike the String overload, this leaves the title's visibility unchanged.
        title?.setText(resId)
    }

    /**
     * 设置标题文字，关联title可见性
     */
    fun setTitleText(text: String?) {
        // A null or empty text hides the title with GONE; any other text shows it.
        title?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        title?.text = text
    }

    /**
     * 设置标题文字的颜色
     */
    fun setTitleTextColor(color: Int) {
        title?.setTextColor(color)
    }

    /**
     * 设置标题文字的大小
     */
    fun setTitleTextSize(unit: Int, size: Float) {
        title?.setTextSize(unit, size)
    }

    /**
     * 设置标题栏的可见性
     */
    fun setTitleVisibility(visibility:Int){
        title?.visibility = visibility
    }
}
