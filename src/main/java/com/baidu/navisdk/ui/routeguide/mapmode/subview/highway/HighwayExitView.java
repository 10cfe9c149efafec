/*
 * Shows a highway exit or entrance panel filled from ServiceAreaData. The constructor reads the
 * panel height and binds the three text views. updateData then fills the entrance/exit label, the
 * direction name and the exit code, but only when the data has changed. panelMode sets the look: 0
 * gives the top colour and two-line direction names, 1 gives a fixed-height panel, and every
 * non-zero mode uses the bottom colour and one line.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.util.common.DistanceFormatter;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class HighwayExitView extends ServiceAreaBaseView {

    private TextView exitOrEnterText;
    private TextView exitCodeText;
    private TextView exitPanelNameText;
    private int panelMode;
    private int panelHeight;

    public HighwayExitView(int type, UiContext uiContext, int panelMode, ViewGroup viewGroup) {
        super(uiContext, type, viewGroup);
        this.panelMode = panelMode;
        // Read once here and reused by getLayoutParams to size mode-1 panels.
        panelHeight = NaviConfig.getInstance().getDimension("high_way",
                R.dimen.nsdk_rg_hw_service_area_bottom_panel_height);
        // Runs right after super, so it relies on the inherited view being available once the base
        // constructor returns.
        initViews();
    }

    private void initViews() {
        exitOrEnterText = view.findViewById(R.id.bnavi_rg_hw_service_panel_exit_or_enter);
        exitCodeText = view.findViewById(R.id.bnavi_rg_hw_service_panel_exit_code);
        exitPanelNameText = view.findViewById(R.id.bnavi_hw_exit_panel_name);
        int textColor = panelMode == 0 ? JarUtils.getResources().getColor(R.color.nsdk_rg_hw_service_exit_code_top) : JarUtils.getResources().getColor(R.color.nsdk_rg_hw_service_exit_code_bottom);
        exitOrEnterText.setTextColor(textColor);
        exitCodeText.setTextColor(textColor);
    }

    public void setExitCode(String code) {
        if (exitCodeText != null) {
            // An empty code hides the view instead of leaving the previous code on screen.
            if (!DistanceFormatter.isEmpty(code)) {
                exitCodeText.setText(code);
                exitCodeText.setVisibility(View.VISIBLE);
            } else {
                exitCodeText.setVisibility(View.GONE);
            }
        }
    }

    public void setExitOrEnterText(String exitOrEnterString) {
        if (exitOrEnterText != null) {
            exitOrEnterText.setText(exitOrEnterString);
        }
    }

    @Override
    public String getName() {
        return "BNServiceAreaExitView";
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_hw_service_exit_view;
    }

    @Override
    public String getTag() {
        return "BNHighwayExitView";
    }

    protected ViewGroup.MarginLayoutParams getLayoutParams() {
        // -2 is WRAP_CONTENT: mode 1 wraps the width but fixes the height to panelHeight, while
        // every other mode wraps both.
        return panelMode == 1 ? new ViewGroup.MarginLayoutParams(-2, panelHeight) : new ViewGroup.MarginLayoutParams(-2, -2);
    }

    public void setDirectionName(String directionName) {
        if (exitPanelNameText != null) {
            exitPanelNameText.setMaxLines(panelMode == 0 ? 2 : 1);
            exitPanelNameText.setText(directionName + " 方向");
        }
    }

    @Override
    protected void onViewInflated(View view) {
    }

    @Override
    public void updateData(ServiceAreaData data) {
        if (data == null) {
            // Null clears the stored data but leaves the labels showing whatever they last held.
            this.data = null;
            return;
        }
        if (isDataChanged(data)) {
            // Exit type 2 is labelled as an entrance and types 3 or 5 as an exit; any other type
            // keeps the label's previous text.
            if (data.getExitType() == 2) {
                setExitOrEnterText("入口");
            } else if (data.getExitType() == 3 || data.getExitType() == 5) {
                setExitOrEnterText("出口");
            }
            if (LogUtil.LOGGABLE) {
            }
            setDirectionName(data.getDirectionName());
            setExitCode(data.getExitCode());
        }
        // Stored after the isDataChanged check, whether or not the labels were refreshed.
        this.data = data;
    }
}
