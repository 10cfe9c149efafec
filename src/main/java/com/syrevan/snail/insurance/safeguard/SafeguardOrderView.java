/*
 * Callbacks for the safeguard order flow. A non-null error means the request failed, and the data
 * argument is then null, or 0 for the pay type.
 */
package com.syrevan.snail.insurance.safeguard;

import com.syrevan.snail.base.mvp.IView;

public interface SafeguardOrderView extends IView {
    void onOrderStatus(Throwable error, Integer status);

    void onPayType(Throwable error, int type);

    void onOrderAdd(Throwable error, Integer orderId);

    void onOrderPay(Throwable error, String payInfo);

    /**
     * 文件上传结果
     */
    void onFileUpload(int type, Throwable error, String path);
}
