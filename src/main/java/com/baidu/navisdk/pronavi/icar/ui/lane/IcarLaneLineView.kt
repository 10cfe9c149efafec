/*
 * ICar version of the 3D lane line view. It sets its own tag and corner radius, clips to a shape
 * with only the bottom corners rounded, and maps each lane image type to ICar dimension resources
 * for icon size, line width and line height. The big and medium types get their own values, and
 * every other type falls to the small values. The divider is a dotted-line drawable, with a plain
 * color drawable as a fallback.
 */
package com.baidu.navisdk.pronavi.icar.ui.lane

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.lane.RG3DLaneLineView
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.jar.JarUtils

class IcarLaneLineView(context: Context) : RG3DLaneLineView(context) {
    init {
        setTAG("RGICarLaneLineView")
        setRadius(UiUtils.getDimension(R.dimen.nsdk_rg_icar_lane_radius_size))
    }

    /**
     * The path starts at (0,0) after reset, runs along the top to the right edge, and goes down to
     * height minus the radius. It then arcs the bottom-right corner from 0 to 90 degrees, runs
     * along the bottom to x = radius, arcs the bottom-left corner from 90 to 180 degrees, and goes
     * back up to the origin. Example: width 200, height 60, radius 10 gives a right edge ending at
     * (200,50) and a first arc box from (180,40) to (200,60).
     */
    override fun buildClipPath(width: Float, height: Float) {
        getClipPath().reset()
        getClipPath().lineTo(width, 0f)
        getClipPath().lineTo(width, height - getRadius())
        getClipPath().arcTo(
            width - getRadius() * 2,
            height - getRadius() * 2, width, height, 0f, 90f,
            false
        )
        getClipPath().lineTo(getRadius().toFloat(), height)
        getClipPath().arcTo(
            0f, height - getRadius() * 2,
            getRadius() * 2, height, 90f, 90f, false
        )
        getClipPath().lineTo(0f, 0f)
    }

    /**
     * Any type other than big or medium uses the small icon size.
     */
    override fun getLaneIconSize(imageType: Int): Int =
        if (imageType == getLANE_IMAGE_BIG()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_lane_line_big_icon)
        } else if (imageType == getLANE_IMAGE_MEDIUM()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_lane_line_middle_icon)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_lane_line_small_icon)
        }

    /**
     * Any throwable while loading the resource falls back to a flat color drawable, so a divider
     * is still returned.
     */
    override fun getDividerDrawable(): Drawable {
        return try {
            JarUtils.getResources().getDrawable(R.drawable.nsdk_icar_ic_lane_dotted_line)
        } catch (e: Throwable) {
            ColorDrawable(Color.parseColor("#cc77797A"))
        }
    }

    /**
     * Widths are 7, 5 and 4 dp for big, medium and any other type.
     */
    override fun getLaneLineWidth(imageType: Int): Int =
        if (imageType == getLANE_IMAGE_BIG()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_7dp)
        } else if (imageType == getLANE_IMAGE_MEDIUM()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_5dp)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_4dp)
        }

    /**
     * Heights are 27, 23 and 18 dp for big, medium and any other type.
     */
    override fun getLaneLineHeight(imageType: Int): Int =
        if (imageType == getLANE_IMAGE_BIG()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_27dp)
        } else if (imageType == getLANE_IMAGE_MEDIUM()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_23dp)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_18dp)
        }
}
