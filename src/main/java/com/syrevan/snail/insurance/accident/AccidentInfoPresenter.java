package com.syrevan.snail.insurance.accident;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * Loads the notice and supported companies, then passes the results to the view.
 */
public interface AccidentInfoPresenter extends IPresenter<AccidentInfoModel, AccidentInfoView> {

    /**
     * 读取通知
     *
     * @param businessType 业务类型
     */
    void getNotice(int businessType);

    /**
     * 查询支持的保险公司
     *
     * @param businessType 业务类型
     */
    void getCompanies(int businessType);
}
