/*
 * Computes the screen position for a popup beside an anchor view from the anchor's location and
 * height, the screen height and the popup's measured height.
 */
package com.syrevan.snail.base;

import android.view.View;

import com.syrevan.snail.util.AppInfoUtils;

/**
 * 计算popupwindow的显示位置，锚点下方空间不足时显示在锚点上方
 */
public final class PopupwindowUtils {
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView, int xOffset, int yOffset) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        //获取屏幕高度
        final int screenHeight = AppInfoUtils.getScreenHeight(anchorView.getContext());
        // Measured without limits, because the content has not been laid out yet.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //获取popupwindow的高度
        final int popHeight = contentView.getMeasuredHeight();
        // True when the space below is too short. For example, with screen height 2000, anchor top
        // 1700 and anchor height 100, 200 is left below; a popup 300 high then goes to y = 1400 -
        // yOffset.
        final boolean onBottom = screenHeight - anchorLoc[1] - anchorHeight < popHeight;
        if (onBottom) {
            windowPos[0] = anchorLoc[0] + xOffset;
            windowPos[1] = anchorLoc[1] - popHeight - yOffset;
        } else {
            windowPos[0] = anchorLoc[0] + xOffset;
            windowPos[1] = anchorLoc[1] + anchorHeight + yOffset;
        }
        return windowPos;
    }
}
