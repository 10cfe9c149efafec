/*
 * View contract whose single callback carries the brand list alongside a Throwable.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.BrandEntity;

import java.util.List;

public interface BrandView
	extends IView {

	void showBrands(Throwable throwable, List<BrandEntity> brands);
}
