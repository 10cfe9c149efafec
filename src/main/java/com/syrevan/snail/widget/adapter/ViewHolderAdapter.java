/*
 * Contract for building a BaseViewHolder inside a parent ViewGroup and then filling it.
 */
package com.syrevan.snail.widget.adapter;

import android.view.ViewGroup;

import com.syrevan.snail.base.BaseViewHolder;

/**
 * 创建与绑定ViewHolder
 */
public interface ViewHolderAdapter {

    BaseViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(BaseViewHolder holder);

}
