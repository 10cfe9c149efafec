/*
 * Shows a speed number and unit over a background and a circle background inside a
 * ConstraintLayout. iCar chooses the text size and layout variant, and supportNightMode chooses
 * between UiUtils helpers and colours or drawables read directly from JarUtils resources. The
 * child views start as null, and their setters check for null or use safe calls, so calls made
 * before they are assigned leave those views untouched.
 */
package com.baidu.navisdk.speed.speedview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 轮盘式车速view
 */
class BNRotatingSpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Checked in getSpeedTextSize and getLayoutId; when true, the icar dimension and layout are
     * used regardless of the speed text.
     */
    var iCar: Boolean = false
    /**
     * When true, colours and backgrounds go through UiUtils; when false, they are loaded directly
     * from JarUtils resources.
     */
    var supportNightMode: Boolean = true
    var mAttrs: AttributeSet? = attrs
    var mSpeedUnitView: TextView? = null
    var mSpeedNumView: TextView? = null
    var mCircleBgView: View? = null
    var mOverSpeedAnimBgView: View? = null

    /**
     * Does nothing while mSpeedNumView is unset.
     */
    private fun setCurSpeedColor(@ColorRes resId: Int) {
        if (mSpeedNumView != null) {
            if (supportNightMode) {
                UiUtils.setTextColor(mSpeedNumView!!, resId)
            } else {
                mSpeedNumView?.setTextColor(JarUtils.getResources().getColor(resId))
            }
        }
    }

    /**
     * Same rules as setCurSpeedColor, applied to the unit view.
     */
    private fun setSpeedUnitColor(@ColorRes resId: Int) {
        if (mSpeedUnitView != null) {
            if (supportNightMode) {
                UiUtils.setTextColor(mSpeedUnitView!!, resId)
            } else {
                mSpeedUnitView?.setTextColor(JarUtils.getResources().getColor(resId))
            }
        }
    }

    /**
     * With iCar off, speeds longer than two characters use the new speed text size: for example,
     * "120" has length 3. Shorter text such as "60" or "--" uses 28dp.
     */
    fun getSpeedTextSize(speed: String): Int {
        return if (iCar) {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_green_text_size)
        } else {
            if (speed.length > 2)
                JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
            else JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_28dp)
        }
    }

    /**
     * Keeps the default unit "km/h".
     */
    fun setSpeed(speed: String) {
        updateSpeed(speed)
    }

    fun updateSpeed(speed: String, unit: String = "km/h") {
        // The placeholder "--" gets no letter spacing; any other text is tightened by 0.05 em.
        mSpeedNumView?.letterSpacing = if (speed == "--") 0F else -0.05F
        mSpeedNumView?.text = speed
        mSpeedUnitView?.text = unit
        val textSize = getSpeedTextSize(speed)
        // getDimensionPixelSize returns pixels, so the size is applied with COMPLEX_UNIT_PX rather
        // than as sp.
        mSpeedNumView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun getLayoutId(): Int {
        return if (iCar) {
            R.layout.nsdk_layout_rg_icar_green_light_top_speed_part
        } else R.layout.nsdk_layout_rg_green_light_top_speed_part
    }

    /**
     * A resId of 0 clears the background: UiUtils resets it first, then setBackgroundResource(0)
     * removes the drawable. Non-zero ids follow supportNightMode.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setBg(@DrawableRes resId: Int) {
        if (resId == 0) {
            UiUtils.resetBackground(this)
            setBackgroundResource(resId)
        } else if (supportNightMode) {
            UiUtils.setBackground(this, resId)
        } else {
            background = JarUtils.getResources().getDrawable(resId, null)
        }
    }

    /**
     * Same branches as setBg, applied to mCircleBgView; does nothing while that view is unset.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setCircleBg(@DrawableRes resId: Int) {
        if (mCircleBgView != null) {
            if (resId == 0) {
               UiUtils.resetBackground(mCircleBgView!!)
               mCircleBgView?.setBackgroundResource(resId)
            } else if (supportNightMode) {
                UiUtils.setBackground(mCircleBgView!!, resId)
            } else {
                mCircleBgView?.background = JarUtils.getResources().getDrawable(resId, null)
            }
        }
    }
}
