/*
 * Declares the two insurance screen actions: loading the list and opening the channel.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IPresenter;

public interface InsurancePresenter extends IPresenter<InsuranceModel, InsuranceView> {

    void loadInsurances();

    void channelOpen();
}
