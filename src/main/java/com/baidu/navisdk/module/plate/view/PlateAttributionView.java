/*
 * Builds a grid of province abbreviation cells, nine per row, and reports the text of a tapped
 * cell to an AttributionSelectListener. initView creates each row with createRow and fills it with
 * createItem cells. A cell whose index passes the end of PROVINCE_NAMES is blank and invisible.
 * The listener is read at click time, so it may be set or replaced after the grid is built.
 */
package com.baidu.navisdk.module.plate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.util.common.ScreenUtil;

public class PlateAttributionView extends LinearLayout {
    /**
     * 31 entries; the cell at (row, column) shows entry row * 9 + column.
     */
    private static final String[] PROVINCE_NAMES = new String[]{"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};
    public AttributionSelectListener listener;

    private int dp(int value) {
        return ScreenUtil.getInstance().dip2px(value);
    }

    public PlateAttributionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView();
    }

    public PlateAttributionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initView();
    }

    private LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);
        // Full width (-1 is MATCH_PARENT) and height wrapping the cells (-2 is WRAP_CONTENT). The
        // margin set after setLayoutParams changes the same params object, giving 7dp between
        // rows.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
        row.setLayoutParams(params);
        params.setMargins(0, 0, 0, this.dp(7));
        return row;
    }

    private TextView createItem(Context context, final int row, final int column) {
        final TextView item = new TextView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 18 scales with the user's font size
        // setting.
        item.setTextSize(2, 18.0F);
        Drawable background = this.getContext().getResources().getDrawable(R.drawable.bnav_bg_attribution_item);
        // setBackground exists only from API 16; older devices use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= 16) {
            item.setBackground(background);
        } else {
            item.setBackgroundDrawable(background);
        }

        // 17 is Gravity.CENTER.
        item.setGravity(17);
        // Weight 1 splits the row's spare width evenly among the nine cells, each followed by a
        // 5dp gap.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-2, -2, 1.0F);
        params.setMargins(0, 0, this.dp(5), 0);
        item.setLayoutParams(params);
        // Example: row 3, column 3 gives 30, the last name; row 3, column 4 gives 31, past the
        // end.
        int index = row * 9 + column;
        if (index < PROVINCE_NAMES.length) {
            item.setText(PROVINCE_NAMES[index]);
            item.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    CharSequence text = item.getText();
                    if (PlateAttributionView.this.listener != null) {
                        PlateAttributionView.this.listener.onSelect(text);
                    }

                }
            });
        } else {
            item.setText("");
            // INVISIBLE, unlike GONE, keeps the cell's space, so the short last row lines up with
            // the columns above.
            item.setVisibility(View.INVISIBLE);
        }

        return item;
    }

    private void initView() {
        this.setBackgroundColor(-1973275);
        // Only left and top padding; spacing on the right comes from each cell's 5dp right margin.
        this.setPadding(this.dp(7), this.dp(7), 0, 0);
        this.setOrientation(VERTICAL);
        // Being clickable makes the panel consume touches so they do not reach views behind it.
        this.setClickable(true);
        // 31 / 9 gives 3 full rows, and the loop adds one more for the remainder. That makes 4
        // rows and 36 cells, of which indices 31 to 35 are hidden.
        int rows = (PROVINCE_NAMES.length / 9);

        for(int row = 0; row < rows + 1; ++row) {
            LinearLayout rowLayout = this.createRow(this.getContext());

            for(int column = 0; column < 9; ++column) {
                rowLayout.addView(this.createItem(this.getContext(), row, column));
            }

            this.addView(rowLayout);
        }

    }

    public void setOnAttributionSelectListener(AttributionSelectListener listener) {
        this.listener = listener;
    }

    public interface AttributionSelectListener {
        void onSelect(CharSequence attribution);
    }
}
