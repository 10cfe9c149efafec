/*
 * Presenter contract with one load trigger that takes a file name rather than a user id.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface BuyRecordPresenter extends IPresenter<BuyRecordModel,BuyRecordView>{
    void loadBuyRecords(String filename);
}
