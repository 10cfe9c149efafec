/*
 * Model contract that loads the brand list for one vehicle type and delivers the wrapped list to
 * an RxJava Observer.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;

import io.reactivex.Observer;

import java.util.List;

public interface BrandModel2
	extends IModel {

	void fetchBrands(Context context, int vehicleType, Observer<BaseResponse<List<BrandEntity>>> lifecycleObserver);
}
