/*
 * Presenter contract for the address list: load, add, update and delete. CollectionPresenterImpl
 * fills in the owner fields of the add and update arguments.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.CollectionPointInfo;
import com.syrevan.snail.bean.CollectionPointUpdate;

public interface CollectionPresenter extends IPresenter<CollectionModel, CollectionView> {
    void loadCollections();
    void addCollectionPoint(CollectionPointInfo info);
    void updateCollectionPoint(CollectionPointUpdate update);
    void deleteCollectionPoint(int id);
}
