/*
 * Adds a selection-enabled check and a selected-index lookup by area.
 */
package com.baidu.navisdk.framework.interfaces.pronavi.multinavi;

public interface MultiNaviSelector extends MultiNaviBase {

    /**
     * 是否允许选路
     */
    boolean isSelectionEnabled();

    /**
     * 获取选中点index
     */
    int getSelectedIndex(boolean isHighArea);
}
