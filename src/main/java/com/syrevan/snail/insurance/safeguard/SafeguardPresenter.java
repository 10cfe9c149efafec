/*
 * Presenter contract for the safeguard screen; its results are reported to SafeguardView.
 */
package com.syrevan.snail.insurance.safeguard;

import com.syrevan.snail.base.mvp.IPresenter;

public interface SafeguardPresenter extends IPresenter<SafeguardModel, SafeguardView> {

    void getNotice(int insuranceCompanyId);

    void getCompanies(int regionId);

}
