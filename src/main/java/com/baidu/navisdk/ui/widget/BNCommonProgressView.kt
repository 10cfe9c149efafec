/*
 * Draws a horizontal progress bar as two rounded rectangles: a background track and a fill whose
 * width is the view width times the progress. A size change computes the track rectangle and a
 * corner radius of half the height. Each draw paints the track and then the fill, building a fresh
 * linear gradient for a layer whose gradient flag is set. The colour setters switch each layer
 * between a solid colour and a gradient, and curProgress clamps its input and requests a redraw.
 */
package com.baidu.navisdk.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class BNCommonProgressView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        val defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mBackgroundPaint: Paint? = null  //整体背景画笔
    private var mContentPaint: Paint? = null     //内容画笔

    private var mBackgroundRectF: RectF? = null

    private var viewWidth = 0f
    private var viewHeight = 0f

    private var mRadius = 10f                        //圆角
    private var mCurProgress = 0.3f                  //当前进度

    private var bgArrayColor: IntArray = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#00FFFFFF"))  //默认背景色
    private var contentArrayColor = intArrayOf(Color.BLUE, Color.YELLOW)  //默认内容色
    private var useGradientBgColor = false
    private var useGradientContentColor = false
    /**
     * Fraction of the view height the background track takes, read from the bgPaintWidth
     * attribute; the default 1 fills the full height.
     */
    private var bgPaintWidth = 1f                //画笔宽度（百分比）

    init {
        init()
    }

    @SuppressLint("CustomViewStyleable")
    private fun init() {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.B4NavCommonProgress)
        if (typedArray.hasValue(R.styleable.B4NavCommonProgress_bgPaintWidth)) {
            bgPaintWidth = typedArray.getFloat(R.styleable.B4NavCommonProgress_bgPaintWidth, 1f)
        }
        typedArray.recycle()
        // Renders this view in a software layer instead of with hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = UiUtils.getColor(R.color.bnav_park_tip_left_bg_color)
        }

        mContentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = UiUtils.getColor(R.color.bnav_park_tip_left_bg_progress_color)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any exception while drawing, such as one from the !! checks on the rectangle or paints,
        // is logged rather than thrown out of onDraw.
        try {
            canvas?.let { cvs ->
                drawContent(cvs)
            }
        } catch (e: Exception) {
            LogModule.COMMON_UI.d("BNCommonProgressView, draw exception: ${e.localizedMessage}")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        mRadius = viewHeight / 2

        // Centres the track vertically: with height 40 and bgPaintWidth 0.5, offset is 10 and the
        // track spans 10 to 30.
        val offset = viewHeight * (1 - bgPaintWidth) / 2
        mBackgroundRectF = RectF(0f, offset, viewWidth, offset + viewHeight * bgPaintWidth)
    }


    private fun drawContent(canvas: Canvas) {
        if (useGradientBgColor) {
            val bgList = LinearGradient(0f, 0f, viewWidth, 0f, bgArrayColor, null, Shader.TileMode.CLAMP)
            mBackgroundPaint?.shader = bgList
        }
        canvas.drawRoundRect(mBackgroundRectF!!, mRadius, mRadius, mBackgroundPaint!!)


        if (useGradientContentColor) {
            // The gradient runs only across the filled width, so its last colour sits at the
            // fill's leading edge; a new shader is made on every draw while the flag is set.
            val fgList = LinearGradient(0f, 0f, viewWidth * mCurProgress, 0f, contentArrayColor, null, Shader.TileMode.CLAMP)
            mContentPaint?.shader = fgList
        }
        // The fill uses the full view height, not the track's inset; with width 200 and progress
        // 0.3 it is 60 pixels wide.
        val contentRectF = RectF(0f, 0f, viewWidth * mCurProgress, viewHeight)
        canvas.drawRoundRect(contentRectF, mRadius, mRadius, mContentPaint!!)
    }

    /**
     * 设置整体背景颜色
     */
    fun setBackGroundPaintColor(color: Int) {
        mBackgroundPaint?.color = color
        mBackgroundPaint?.shader = null
        // A solid colour turns off the gradient flag and clears any shader set earlier.
        useGradientBgColor = false
    }

    /**
     * 设置整体背景为渐变色
     * @param colors      渐变色
     */
    fun setBackGroundPaintColor(colors: IntArray) {
        // The gradient shows on the next redraw, since this setter does not invalidate.
        this.bgArrayColor = colors
        useGradientBgColor = true
    }

    /**
     * 设置内容颜色
     */
    fun setContentPaintColor(color: Int) {
        mContentPaint?.color = color
        mContentPaint?.shader = null
        useGradientContentColor = false
    }

    /**
     * 设置内容为渐变色
     * @param colors          渐变颜色
     */
    fun setContentPaintColor(colors: IntArray) {
        this.contentArrayColor = colors
        useGradientContentColor = true
    }

    //设置进度  0 <= progress <= 1
    var curProgress: Float
        get() = mCurProgress
        set(progress) {
            var tempProgress = progress
            // Clamps to the 0..1 range, so 1.5 becomes 1 and -0.2 becomes 0, before redrawing.
            if (tempProgress > 1) {
                tempProgress = 1f
            } else if (tempProgress < 0) {
                tempProgress = 0f
            }
            mCurProgress = tempProgress
            invalidate()
        }
}
