/*
 * Model contract that combines a summary query returning one SynthesizeQueryInfo with the same
 * purchase-record query BuyRecordModel declares, both keyed by a string user id.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface SynthesizeModel extends IModel{
    void querySynthesize(Context context, String userId, Observer<BaseResponse<SynthesizeQueryInfo>> observer);
    void queryBuyRecords(Context context, String userId, Observer<BaseResponse<List<BuyRecord>>> observer);
}
