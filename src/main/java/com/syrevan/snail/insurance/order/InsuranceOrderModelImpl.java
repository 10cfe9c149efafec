/*
 * Maps the order type to one of four insurance service endpoints: 4, 3 and 2 each have their own
 * call, and any other value uses getOrders. The paged observable is wrapped by the base model's
 * request method before the caller's observer is subscribed.
 */
package com.syrevan.snail.insurance.order;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.api.InsuranceService;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceOrder;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class InsuranceOrderModelImpl extends BaseModel implements InsuranceOrderModel {
    @Override
    public void getOrders(Context ctx, int orderType, int page, Observer<BaseResponse<List<InsuranceOrder>>> s) {
        Observable<BaseResponse<List<InsuranceOrder>>> observable;
        if (orderType == 4) {
            observable = RetrofitClient.getInstance(ctx).getInsuranceService().getSafeguardOrders(page);
        } else if (orderType == 3) {
            observable = RetrofitClient.getInstance(ctx).getInsuranceService().getAccidentOrders(page);
        } else {
            InsuranceService service = RetrofitClient.getInstance(ctx).getInsuranceService();
            if (orderType == 2) {
                observable = service.getOrderList(page);
            } else {
                observable = service.getOrders(page);
            }
        }
        // Subscribing here starts the call as soon as getOrders is invoked, on whatever scheduling
        // request applies.
        request(observable).subscribe(s);
    }

    @Override
    public void deleteOrder(Context ctx, int orderId, Observer<BaseResponse<Object>> observer) {
        // Deletion goes through the same request wrapper and passes the response straight to the
        // observer.
        request(RetrofitClient.getInstance(ctx).getInsuranceService().orderDelete(orderId))
                .subscribe(observer);
    }
}
