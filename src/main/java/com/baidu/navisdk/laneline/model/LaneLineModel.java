/*
 * Store for lane line state, built on BaseStore and exposing one lane line visibility method.
 */
package com.baidu.navisdk.laneline.model;

import com.baidu.navisdk.pageframe.store.data.BaseStore;

public final class LaneLineModel extends BaseStore {
    public final void setLaneLineVisible(boolean paramBoolean) {
        throw null;
    }
}
