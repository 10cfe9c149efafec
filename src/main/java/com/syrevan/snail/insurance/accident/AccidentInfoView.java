/*
 * Receives the info presenter's results; error is null on success, and on failure it is set and
 * the data is null.
 */
package com.syrevan.snail.insurance.accident;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public interface AccidentInfoView extends IView {

    void onNoticeResult(Throwable error, Notice notice);

    void onCompaniesResult(Throwable error, List<InsuranceCompany2> companies);
}
