/*
 * View callback for open cities: on failure the Throwable is set and the list is null; on success
 * the Throwable is null.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceCity;

import java.util.List;

public interface CityView extends IView {
    void onOpenCities(Throwable e, List<InsuranceCity> cities);
}
