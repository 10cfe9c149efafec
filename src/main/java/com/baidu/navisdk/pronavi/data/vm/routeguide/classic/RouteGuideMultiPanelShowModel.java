/*
 * Mutable view-model for the classic multi guide panel that holds a display-type code, an
 * immersive-exit progress value and a visibility flag. reset() runs the base reset and then marks
 * the panel hidden.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide.classic;

public final class RouteGuideMultiPanelShowModel extends ClassicGuidePanelBase {

    private int panelShowType;

    private float exitProgress;

    private boolean panelVisible;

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

    /**
     * 设置多面板显示与隐藏
     *
     * @param visible 是否可见
     */
    public final void setPanelVisible(boolean visible) {
        panelVisible = visible;
    }

    @Override
    public void reset() {
        // Only panelVisible is cleared by this override, so panelShowType and exitProgress keep
        // their last values after a reset.
        super.reset();
        panelVisible = false;
    }

    public final float getExitProgress() {
        return exitProgress;
    }

    public final int getPanelShowType() {
        return panelShowType;
    }

    public final boolean isPanelVisible() {
        return panelVisible;
    }

    @Override
    public String toString() {
        // panelVisible is left out of this text, so logged output does not show whether the panel
        // is visible.
        return "RGMultiGuidePanelShowModel(panelShowType=" + panelShowType + ", exitProgress=" + exitProgress + ") " + super.toString();
    }

}
