/*
 * Model contract for frequently used addresses: list queries by user or by organization, plus add,
 * update and delete, each reporting through an Rx Observer.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.CollectionPointInfo;
import com.syrevan.snail.bean.CollectionPointUpdate;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface CollectionModel extends IModel {

    /**
     * 查询用户的常用地址
     */
    void queryCollections(Context mContext, long userId, Observer<BaseResponse<List<CollectionResponse>>> observer);

    /**
     * Write calls take Observer<? super BaseResponse>, so the raw BaseResponse observer that
     * CollectionPresenterImpl passes is accepted.
     */
    void addCollectionPoint(Context mContext, CollectionPointInfo info, Observer<? super BaseResponse> observer);

    void updateCollectionPoint(Context mContext, CollectionPointUpdate update, Observer<? super BaseResponse> observer);

    void deleteCollectionPoint(Context mContext, int id, Observer<? super BaseResponse> observer);
    /**
     * Despite the parameter name, CollectionPresenterImpl passes the organization id here, not a
     * user id.
     */
    void queryCollectionsByOrg(Context mContext, int userId, Observer<BaseResponse<List<CollectionResponse>>> observer);
}
