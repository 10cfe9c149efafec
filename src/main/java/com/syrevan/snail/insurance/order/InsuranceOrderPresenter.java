/*
 * Presenter contract for loading a page of orders of one list kind and deleting one order.
 */
package com.syrevan.snail.insurance.order;

import com.syrevan.snail.base.mvp.IPresenter;

public interface InsuranceOrderPresenter extends IPresenter<InsuranceOrderModel, InsuranceOrderView> {

    void loadOrders(int orderType, int page);
    void deleteOrder(int orderId);
}
