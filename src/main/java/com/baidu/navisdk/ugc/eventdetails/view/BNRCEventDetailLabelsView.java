/*
 * Lays out a single row of text labels inside a FrameLayout by giving each inflated label a left
 * margin taken from a running horizontal cursor, so labels sit side by side with a fixed gap
 * between them. setLabels clears the old children and passes each non-empty string to addLabel.
 * addLabel reads cursorX and then moves it past the new label, so labels must be added in order
 * within one pass. The label height, gaps and padding are read once, in every constructor, from
 * the SDK resources.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.util.jar.JarUtils;

public class BNRCEventDetailLabelsView extends FrameLayout {

    private int labelHeight;
    private int labelGap;
    private int rowGap;
    /**
     * Pixel x offset where the last added label ends; it is reset to 0 when a pass starts.
     */
    private int cursorX;
    private int labelPadding;

    public BNRCEventDetailLabelsView(Context context) {
        super(context);
        loadDimens();
    }

    public BNRCEventDetailLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDimens();
    }

    public BNRCEventDetailLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDimens();
    }

    /**
     * Before layout has run, a new view's measured width is usually 0, so the width is estimated
     * from the painted text plus both side paddings. For example, text 40.4px wide with
     * labelPadding 12 gives 40 + 12 = 52.
     */
    private int measureLabelWidth(TextView label, String text) {
        int width = label.getMeasuredWidth();
        if (width <= 0) {
            width = Math.round(label.getPaint().measureText(text)) + labelPadding;
        }
        return width;
    }

    private void loadDimens() {
        Resources resources = JarUtils.getResources();
        labelHeight = resources.getDimensionPixelSize(R.dimen.navi_dimens_20dp);
        labelGap = resources.getDimensionPixelSize(R.dimen.navi_dimens_5dp);
        rowGap = resources.getDimensionPixelSize(R.dimen.navi_dimens_10dp);
        // Doubled because the label padding applies on both the left and the right side.
        labelPadding = 2 * resources.getDimensionPixelSize(R.dimen.nsdk_ugc_details_label_padding);
        cursorX = 0;
    }

    /**
     * Returns false only when inflation yields no view. isStart restarts the cursor at the left
     * edge, and row picks the vertical slot.
     */
    private boolean addLabel(String label, int row, boolean isStart) {
        TextView labelView = (TextView) JarUtils.inflate(getContext(), R.layout.nsdk_layout_ugc_detail_outline_label, null);
        if (isStart) {
            // The cursor is reset before the null check, so a failed first label still starts the
            // row at 0.
            cursorX = 0;
        }
        if (labelView == null) {
            return false;
        } else {
            labelView.setText(label);
            LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
            if (layoutParams == null) {
                // Used when the inflated view carries no params: the width wraps the text and the
                // height is fixed.
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight);
            }
            // Rows are stacked by height plus gap. For example, row 1 with rowGap 20 and
            // labelHeight 40 gives topMargin 60. setLabels always passes row 0.
            layoutParams.topMargin = row * (rowGap + labelHeight);
            // Example: with cursorX 52 and labelGap 10, the next label's leftMargin is 62. cursorX
            // then becomes 62 plus that label's width.
            layoutParams.leftMargin = cursorX + (!isStart ? labelGap : 0);
            addView(labelView, layoutParams);
            cursorX = layoutParams.leftMargin + measureLabelWidth(labelView, label);
            return true;
        }
    }

    /**
     * Returns true and shows the view whenever the array is non-empty, even if every entry is
     * empty. Only index 0 is treated as the start of the row.
     */
    public boolean setLabels(String[] labels) {
        if (labels != null && labels.length != 0) {
            removeAllViews();
            setVisibility(VISIBLE);
            for (int i = 0; i < labels.length; i ++) {
                if (!TextUtils.isEmpty(labels[i])) {
                    addLabel(labels[i], 0, i == 0);
                }
            }
            return true;
        } else {
            setVisibility(GONE);
            return false;
        }
    }

}
