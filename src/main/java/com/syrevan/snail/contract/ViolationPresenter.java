/*
 * Presenter contract that takes the violation's fields one by one rather than as a ViolationInfo
 * object.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface ViolationPresenter extends IPresenter<ViolationModel, ViolationView> {
    void submitViolation(int userId, String orderCode, String status, String remark,
                         String violationName);
}
