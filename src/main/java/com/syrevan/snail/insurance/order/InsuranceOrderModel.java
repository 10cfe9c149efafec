/*
 * Contract for fetching one page of insurance orders of a given list kind and for deleting an
 * order by id, with results delivered to RxJava observers.
 */
package com.syrevan.snail.insurance.order;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceOrder;

import io.reactivex.Observer;

import java.util.List;

public interface InsuranceOrderModel extends IModel {

    void getOrders(Context ctx, int orderType, int page, Observer<BaseResponse<List<InsuranceOrder>>> s);
    void deleteOrder(Context ctx, int orderId, Observer<BaseResponse<Object>> observer);
}
