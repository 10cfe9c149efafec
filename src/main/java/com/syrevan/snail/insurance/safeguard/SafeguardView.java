/*
 * Callbacks that receive the notice and company-list results, each paired with a Throwable that
 * reports any failure.
 */
package com.syrevan.snail.insurance.safeguard;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public interface SafeguardView extends IView {

    void onNoticeLoaded(Throwable throwable, Notice notice);

    void onCompaniesLoaded(Throwable throwable, List<InsuranceCompany2> insuranceCompanyList);

}
