/*
 * Network side of saved places. Each method builds a Retrofit call on the user service, passes it
 * through the base model's request wrapper and subscribes the caller's observer. Results and
 * errors therefore reach the caller only through that observer. Both queries use the same
 * collectionGet endpoint with two string arguments. The per-user query sends "0" first and the
 * user id second, and the per-organisation query sends the id first and "0" second.
 */
package com.syrevan.snail.collection;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.CollectionPointInfo;
import com.syrevan.snail.bean.CollectionPointUpdate;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.contract.CollectionModel;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class CollectionModelImpl extends BaseModel implements CollectionModel {
    @Override
    public void addCollectionPoint(Context context, CollectionPointInfo collectionPointInfo, Observer<? super BaseResponse> observer) {
        request(RetrofitClient.getInstance(context)
                .getUserService()
                .collectionAdd(collectionPointInfo))
                .subscribe(observer);
    }

    @Override
    public void deleteCollectionPoint(Context context, int collectionPoint, Observer<? super BaseResponse> observer) {
        request(RetrofitClient.getInstance(context)
                .getUserService()
                .collectionDelete(collectionPoint))
                .subscribe(observer);
    }

    @Override
    public void queryCollections(Context context, long userId, Observer<BaseResponse<List<CollectionResponse>>> observer) {
        // Example: userId 42 becomes collectionGet("0", "42"), with the first slot left at "0".
        request(RetrofitClient.getInstance(context)
                .getUserService()
                .collectionGet("0", String.valueOf(userId)))
                .subscribe(observer);
    }

    @Override
    public void updateCollectionPoint(Context context, CollectionPointUpdate collectionPointUpdate, Observer<? super BaseResponse> observer) {
        request(RetrofitClient.getInstance(context)
                .getUserService()
                .collectionUpdate(collectionPointUpdate))
                .subscribe(observer);
    }

    @Override
    public void queryCollectionsByOrg(Context context, int id, Observer<BaseResponse<List<CollectionResponse>>> observer) {
        // Example: id 7 becomes collectionGet("7", "0"), the mirror of queryCollections.
        request(RetrofitClient.getInstance(context)
                .getUserService()
                .collectionGet(String.valueOf(id), "0"))
                .subscribe(observer);
    }
}
