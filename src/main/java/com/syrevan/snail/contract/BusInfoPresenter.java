/*
 * Presenter contract mirroring BusInfoModel, with one trigger per data kind, each taking the bus
 * id.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface BusInfoPresenter extends IPresenter<BusInfoModel,BusInfoView> {
    void getTerminals(long busId);
    void getMemberInfo(long busId);
    void getStatements(long busId);
    void getRechargeRecords(long busId);
}
