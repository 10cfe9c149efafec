/*
 * Shows a highway direction sign panel: the direction name and, when present, an exit code.
 * updateData rewrites both only when isModelChanged sees a different area, and it clears the model
 * on null input. panelMode limits the number of lines for the name and fixes the panel height.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.util.common.DistanceFormatter;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * SA/PA 路牌视图
 */
public class DirectionBoardPanel extends ServiceAreaBaseView {
    private TextView directionNameView;
    private TextView directionCodeView;
    private int panelMode; // 面板模式，决定出口编号颜色、文字最大行数和面板高度
    /**
     * Fixed height for mode 1 panels, read once from the high_way dimension at construction.
     */
    private int panelHeight;

    public DirectionBoardPanel(
            UiContext pageContext,
            int panelMode,
            int panelType,
            ViewGroup parentView,
            PanelSceneHighwayDetail.PanelEventListener listener) {
        super(pageContext, panelType, parentView);
        this.panelMode = panelMode;
        this.panelHeight = pageContext.getViewHelper()
                .getDimension("high_way", R.dimen.nsdk_rg_hw_service_area_bottom_panel_height);
    }

    @Override
    protected void initViews(View view) {
        directionNameView = view.findViewById(R.id.bnavi_rg_direction_name);
        directionCodeView = view.findViewById(R.id.bnavi_rg_direction_code);
        if (panelMode == 0) {
            directionCodeView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_rg_hw_service_exit_code_top));
        } else {
            directionCodeView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_rg_hw_service_exit_code_bottom));
        }
    }

    @Override
    public String getTag() {
        return "BNDirectionBoardView";
    }

    @Override
    public void updateData(ServiceAreaData data) {
        // Clearing the model on null makes the next non-null update count as a change.
        if (data == null) {
            model = null;
            return;
        }
        // When either view was not found in the layout, the update is skipped and the model is
        // left as it was.
        if (directionNameView == null || directionCodeView == null) {
            return;
        }
        if (isModelChanged(data)) {
            // Name lines are 2 when an exit code is shown and 3 when it is hidden, with one fewer
            // in mode 1. For example, mode 1 with no exit code gives 3 - 1 = 2 lines.
            int maxLine = 2;
            TextView dc = directionCodeView;
            if (dc != null) {
                if (DistanceFormatter.isEmpty(data.getExitCode())) {
                    directionCodeView.setVisibility(View.GONE);
                    maxLine = 3;
                } else {
                    directionCodeView.setVisibility(View.VISIBLE);
                    directionCodeView.setText("出口 " + data.getExitCode());
                }
                if (panelMode == 1) {
                    maxLine--;
                }
            }
            TextView dn = directionNameView;
            if (dn != null) {
                dn.setMaxLines(maxLine);
                directionNameView.setText(String.format("%s 方向", data.getDirection()));
            }
        }
        model = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_direction_area_view;
    }

    protected ViewGroup.MarginLayoutParams createLayoutParams() {
        // Mode 1 gets the fixed panel height with content width; other modes wrap both dimensions.
        if (panelMode == 1) {
            return new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    panelHeight);
        } else {
            return new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        }
    }
}
