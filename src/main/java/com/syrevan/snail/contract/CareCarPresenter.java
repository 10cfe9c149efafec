/*
 * Presenter contract for a car's care contacts: list them, remove one by phone, or send one an
 * SMS.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface CareCarPresenter extends IPresenter<CareModel,CareView> {
    void getCarCareUserByCarId(int userId);
    void deleteCareCarUser(int carId,String phoneNum);
    void sendCareSMS(int carId,String phoneNum);
}
