package com.baidu.navisdk.ui.widget.recyclerview.structure.view;

/** Marks a cell view of the SDK's structured recycler views. */
public interface IRecyclerViewLifeCycle {
}
