/*
 * Presenter contract that pairs the city model with the city view.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IPresenter;

public interface CityPresenter extends IPresenter<CityModel, CityView> {
    void getOpenCities(int cityId);
}
