/*
 * View callbacks that receive the insurance company list or a notice, each paired with a Throwable
 * parameter for failure.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public interface CompanyNoticeView extends IView {
    void showCompanies(Throwable e, List<InsuranceCompany> companies);

    void showNotice(Throwable e, Notice notice);
}
