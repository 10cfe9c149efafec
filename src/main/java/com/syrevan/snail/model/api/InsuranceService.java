/*
 * Retrofit endpoints for the insurance flow: catalogue and vehicle lookups, price and level
 * queries, notices, order creation for each product line, order lists by status, and Alipay
 * payment order generation. Each product line has a POST that sends an InsuranceInfo as JSON and
 * returns an Integer, and a GET that takes an int OrderId and returns a String; getOrderStatus and
 * orderDelete are keyed by OrderId too. Query names are sent exactly as written, so their casing
 * differs between methods, such as InsuranceId and insuranceId.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Insurance;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCity;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InsuranceService {

	/**
	 * Has the same OrderId shape as the other pay methods; only the path selects the product line.
	 */
	@GET("api/Payment/GetAlipayTradeAppPayOrderForAccidentInsurance")
		// 生成意外险支付订单
	Observable<BaseResponse<String>> accidentOrderPay(@Query("OrderId") int orderId);

	@Headers({"Content-type:application/json;charset=UTF-8"})
	@POST("api/InsuranceOrder/AddCompulsoryInsuranceV2")
	Observable<BaseResponse<Integer>> compulsoryOrderAdd(@Body InsuranceInfo info); // 新增车险订单

	@GET("api/Payment/GetAlipayTradeAppPayOrderForCompulsoryInsurance")
	Observable<BaseResponse<String>> compulsoryOrderPay(@Query("OrderId") int orderId); // 生成保险支付订单

	/**
	 * Uses the raw BaseResponse, so no data type is decoded and callers read only the envelope.
	 */
	@GET("api/Insurance/IsCanBuyInsurance")
	Observable<BaseResponse> channelOpen(); // 是否可以购买保险的校验

	@Headers({"Content-type:application/json;charset=UTF-8"})
	@POST("api/InsuranceOrder/Add")
	Observable<BaseResponse<Integer>> orderAdd(@Body InsuranceInfo info); // 新增保险订单

	@GET("api/InsuranceOrder/Delete")
	Observable<BaseResponse<Object>> orderDelete(@Query("OrderId") int orderId); // 删除订单

	@GET("api/Payment/GetAlipayTradeAppPayOrderForInsurance")
	Observable<BaseResponse<String>> orderPay(@Query("OrderId") int orderId); // 生成保险支付订单

	@GET("api/InsuranceType/GetList")
	Observable<BaseResponse<List<Insurance>>> getList(); // 保险列表

	@GET("api/CarModel/GetList")
	Observable<BaseResponse<List<MotorBrand>>> getBrands(); // 品牌列表

	/**
	 * This overload prices compulsory cover by insurance, city, displacement type and a
	 * new-vehicle flag; the other overload prices by name and sub type on a different path.
	 */
	@GET("api/Insurance/GetCompulsoryInsurancePriceV2")
	Observable<BaseResponse<InsuranceAmount>> getAmounts(@Query("InsuranceId") int insuranceId,
	                                                     @Query("CityId") int cityId,
	                                                     @Query("DisplacementType") int type,
	                                                     @Query("IsNewVehicle") boolean isNew); // 保险金额

	/**
	 * Java picks the overload by argument types, so a call with (String, int, int) reaches
	 * GetInsurancePrice.
	 */
	@GET("api/Insurance/GetInsurancePrice")
	Observable<BaseResponse<InsuranceAmount>> getAmounts(@Query("Name") String name,
	                                                     @Query("DisplacementType") int type,
	                                                     @Query("ThreeInsuranceType") int subtype); // 保险金额

	@GET("api/Insurance/GetInsurancePriceSetting")
	Observable<BaseResponse<InsuranceLevel>> getAmountLevel(@Query("insuranceId") int insuranceId); // 保险金额等级

	@GET("api/InsuranceOrder/GetAccidentInsuranceList")
	Observable<BaseResponse<List<InsuranceOrder>>> getAccidentOrders(@Query("status") int status); // 意外险列表

	/**
	 * With one argument this asks for the type-level notice; the two-argument overload asks for
	 * one insurance within a type, each on its own path.
	 */
	@GET("api/SysNotice/GetInsuranceTypeNotice")
	Observable<BaseResponse<Notice>> getNotice(@Query("insuranceTypeId") int insuranceId);

	@GET("api/SysNotice/GetInsuranceNotice")
	Observable<BaseResponse<Notice>> getNotice(@Query("insuranceId") int insuranceId,
	                                           @Query("insuranceTypeId") int typeId);

	@GET("api/Insurance/GetSecurityCard")
	Observable<BaseResponse<List<InsuranceCompany2>>> getSafeguardCompanies(); // 保障卡服务公司列表

	@GET("api/InsuranceOrder/GetSecurityCardList")
	Observable<BaseResponse<List<InsuranceOrder>>> getSafeguardOrders(@Query("status") int status); // 保障卡列表

	/**
	 * The one-argument overload filters by type only; the two-argument overload adds the city and
	 * sends the type as TypeId instead of insuranceTypeId.
	 */
	@GET("api/Insurance/GetListByInsuranTypeIdV2")
	Observable<BaseResponse<List<InsuranceCompany>>> getCompanies(@Query("insuranceTypeId") int insuranceTypeId); // 保险服务公司列表

	@GET("api/Insurance/GetByCityId")
	Observable<BaseResponse<List<InsuranceCompany>>> getCompanies(@Query("CityId") int cityId,
	                                                              @Query("TypeId") int insuranceTypeId); // 保险服务公司列表

	/**
	 * Returns InsuranceCompany2, like getSafeguardCompanies, not the InsuranceCompany type that
	 * getCompanies uses.
	 */
	@GET("api/Insurance/GetAccidentInsurance")
	Observable<BaseResponse<List<InsuranceCompany2>>> getAccidentCompanies(@Query("insuranceTypeId")
			                                                                       int accidentTypeId); // 意外险服务公司列表

	/**
	 * Filters by a brand string rather than by a numeric id.
	 */
	@GET("api/CarModel/GetListByBrand")
	Observable<BaseResponse<List<MotorModel>>> getModels(@Query("carBrand") String brand); // 型号列表

	/**
	 * The status is passed through as given; each product line has its own list path with this
	 * same status parameter.
	 */
	@GET("api/InsuranceOrder/GetCompulsoryListByStatus")
	Observable<BaseResponse<List<InsuranceOrder>>> getOrderList(@Query("status") int status); // 按状态查询车险订单列表

	@GET("api/InsuranceOrder/GetOrderStatus")
	Observable<BaseResponse<Integer>> getOrderStatus(@Query("OrderId") int orderId); // 验证订单状态

	@GET("api/InsuranceOrder/GetOpenCityList")
	Observable<BaseResponse<List<InsuranceCity>>> getOpenCities(@Query("InsuranceId") int insuranceId); // 已开通保险城市

	/**
	 * The issue time comes back as an unparsed String.
	 */
	@GET("api/Insurance/GetThreeInsuranceOutOrderDate")
	Observable<BaseResponse<String>> getOutTime(@Query("insuranceId") int insuranceId); // 出单时间

	@GET("api/InsuranceOrder/GetListByStatus")
	Observable<BaseResponse<List<InsuranceOrder>>> getOrders(@Query("status") int status); // 按状态查询保险订单列表

	/**
	 * Sends the same InsuranceInfo body as the other add methods; only the path selects the
	 * accident product line.
	 */
	@Headers({"Content-type:application/json;charset=UTF-8"})
	@POST("api/InsuranceOrder/AddAccidentInsurance")
	Observable<BaseResponse<Integer>> accidentOrderAdd(@Body InsuranceInfo info); // 新增意外险订单

	@Headers({"Content-type:application/json;charset=UTF-8"})
	@POST("api/InsuranceOrder/AddSecurityCard")
	Observable<BaseResponse<Integer>> safeguardOrderAdd(@Body InsuranceInfo info); // 新增保障卡订单

	@GET("api/Payment/GetAlipayTradeAppPayOrderForSecurityCard")
	Observable<BaseResponse<String>> safeguardOrderPay(@Query("OrderId") int orderId); // 生成保障卡支付订单

}
