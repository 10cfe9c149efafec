package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.n;

/**
 * Purchase records can also be queried through this model.
 */
public interface SynthesizeModel extends IModel{
    void querySynthesize(Context context, String userId, n<BaseResponse<SynthesizeQueryInfo>> observer);
    void queryBuyRecords(Context context, String userId, n<BaseResponse<List<BuyRecord>>> observer);
}
