/*
 * Mall products and product manuals. getMall returns the product list bare, while getManuals wraps
 * its list in BaseResponse.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.ManualResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface MallService {
	@GET("api/User/GetMall")
	Observable<List<Product>> getMall();

	@GET("api/ProductSynopsis/GetProductSynopsisList")
	Observable<BaseResponse<List<ManualResponse>>> getManuals();
}
