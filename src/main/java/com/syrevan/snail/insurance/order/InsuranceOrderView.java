/*
 * View callbacks that receive either an error or the loaded orders, plus the outcome of a
 * deletion.
 */
package com.syrevan.snail.insurance.order;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceOrder;

import java.util.List;

public interface InsuranceOrderView extends IView {

    void onOrdersLoaded(Throwable throwable, List<InsuranceOrder> orders);
    void onDeleteResult(Throwable throwable, Object data);
}
