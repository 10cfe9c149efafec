/*
 * Adds setters for the selected and highlighted indices to the multi-point base contract.
 */
package com.baidu.navisdk.framework.interfaces.pronavi.multinavi;

public interface MultiNaviIndexer extends MultiNaviBase {

    /**
     * 设置选中index
     *
     * @param selectIndex
     */
    void setSelectedIndex(int selectIndex);

    /**
     * 设置高亮index
     *
     * @param highlightIndex
     */
    void setHighlightIndex(int highlightIndex);
}
