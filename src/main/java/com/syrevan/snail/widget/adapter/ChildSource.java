/*
 * Describes an expandable list entry: whether it expands, and its indexed children.
 */
package com.syrevan.snail.widget.adapter;

public interface ChildSource<Child> {

    /**是否可以点击展开*/
    boolean isExpandable();

    /**获取二级或者最后一级列表的数量*/
    int getChildCount();

    /**获取二级或者最后一级对应position的数据*/
    Child getChild(int position);

}
