/*
 * Presenter contract that loads brands for a vehicle type.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IPresenter;

public interface BrandPresenter2
	extends IPresenter<BrandModel2, BrandView> {

	void loadBrands(int vehicleType);

}
