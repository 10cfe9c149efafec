/*
 * Model contract that fetches a user's purchase records, keyed by a string user id, into an Rx
 * Observer as a BaseResponse list.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface BuyRecordModel extends IModel {
    void queryBuyRecords(Context context,String userId,Observer<BaseResponse<List<BuyRecord>>> observer);
}
