package com.baidu.navisdk.framework.interfaces.pronavi;

import com.baidu.navisdk.module.pronavi.model.ProNaviPanelModel;

/**
 * Panel show, hide, height and model update; updatePanelModel returns whether the model was taken.
 */
public interface ProNaviPanel {

    // 判断引导面板是否展开
    boolean isPanelExpanded();

    /**
     * 刷新面板数据
     * @param model 新模型
     */
    boolean updatePanelModel(ProNaviPanelModel model);

    /**
     * 设置面板的高度
     * @param height
     */
    void setPanelHeight(int height);

    /**
     * 显示面板
     */
    void showPanel();

    /**
     * 隐藏面板
     */
    void hidePanel();

    /**
     * 释放面板
     */
    void releasePanel();
}
