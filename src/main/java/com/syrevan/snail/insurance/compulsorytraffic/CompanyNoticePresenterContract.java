/*
 * Presenter contract pairing CompanyModel with CompanyNoticeView for company and notice requests.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IPresenter;

public interface CompanyNoticePresenterContract extends IPresenter<CompanyModel, CompanyNoticeView> {
    void getCompanies(int type, int insuranceId);

    void getNotice(int type, int companyId);
}
