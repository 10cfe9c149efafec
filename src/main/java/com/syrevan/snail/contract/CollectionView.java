/*
 * View contract: showCollections carries the list or an error, and showResult a write outcome
 * where null means success.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.bean.CollectionResponse;

import java.util.List;

public interface CollectionView extends IView {
    void showCollections(Throwable e, List<CollectionResponse> collections);
    void showResult(Throwable e);
}
