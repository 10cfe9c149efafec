/*
 * Mutable view-model for the classic 3D guide panel that holds a display-type code and an
 * immersive-exit progress value, each set and read through plain accessors.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide.classic;

public final class RouteGuide3DPanelShowModel extends ClassicGuidePanelBase {

    private int panelShowType;
    private float exitProgress;

    /**
     * 设置沉浸退出进度
     *
     * @param progress 退出进度
     */
    public final void setExitProgress(float progress) {
        exitProgress = progress;
    }

    /**
     * 设置panel的显示类型
     *
     * @param type 显示类型
     */
    public final void setPanelShowType(int type) {
        panelShowType = type;
    }

    public final float getExitProgress() {
        return exitProgress;
    }

    public final int getPanelShowType() {
        return panelShowType;
    }

    @Override
    public String toString() {
        // This class does not override reset(), so nothing here clears these two fields; both
        // start at 0 until set.
        return "RG3DGuidePanelShowModel(panelShowType=" + panelShowType + ", exitProgress=" + exitProgress + ") " + super.toString();
    }
}
