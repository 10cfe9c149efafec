/*
 * Retrofit endpoints for the reward and recharge side: operator and partner applications, Alipay
 * order creation, recharge and statement histories, rewards, invitations, withdrawals and channel
 * remarks. Read calls are GETs keyed by userId or mobile. Write calls are POSTs with form fields,
 * except withdraw, which sends its object as the request body. Results come wrapped in
 * BaseResponse, and several use the raw type with no decoded data.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.bean.WithdrawInfo;
import com.syrevan.snail.model.BusRechargeRecord;
import com.syrevan.snail.model.BusStatementInfo;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.InviteRecord;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.RechargeRecord;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.model.RecomPurchaseReward;
import com.syrevan.snail.model.Reward;
import com.syrevan.snail.model.RewardInfo;
import com.syrevan.snail.model.StatementInfo;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PartnerApplyResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedPacketService {

	/**
	 * FormUrlEncoded sends these Field values as a form body, and Retrofit requires at least one
	 * Field on such a method.
	 */
	@FormUrlEncoded
	@POST("api/Operator/Add")
	Observable<BaseResponse> applyOperator(@Field("userId") long id,
	                                       @Field("mobile") String mobile,
	                                       @Field("type") int type); // 申请运营商

	/**
	 * Both overloads use the same path: this one sends amount and useType, while the other sends
	 * only number. Java picks between them by argument types, so (double, int) calls this one and
	 * a single long calls the other.
	 */
	@GET("api/Payment/GetAlipayTradeAppPayOrder")
	Observable<BaseResponse<String>> addAliPayOrder(@Query("amount") double price,
	                                                @Query("useType") int type); // 生成订单

	@GET("api/Payment/GetAlipayTradeAppPayOrder")
	Observable<BaseResponse<String>> addAliPayOrder(@Query("number") long count); // 按数量生成订单

	@FormUrlEncoded
	@POST("api/Partner/Add")
	Observable<BaseResponse<PartnerApplyResponse>> applyPartner(@Field("userId") long id,
	                                                            @Field("mobile") String mobile,
	                                                            @Field("type") int type);

	/**
	 * Bus records come from the Diamond paths, while the plain recharge and statement records
	 * below come from ManPoint.
	 */
	@GET("api/Diamond/GetRechargeListByUserId")
	Observable<BaseResponse<List<BusRechargeRecord>>> getBusRechargeRecords(@Query("userId") long id);

	@GET("api/Diamond/GetListByUserId")
	Observable<BaseResponse<List<BusStatementInfo>>> getBusStatements(@Query("userId") long id);

	@GET("api/RedEnvelope/GetUserInfo")
	Observable<BaseResponse<List<MemberInfo>>> getMemberInfo(@Query("userId") long id);

	@GET("api/ManPoint/GetRechargeListByUserId")
	Observable<BaseResponse<List<RechargeRecord>>> getRechargeRecords(@Query("userId") long id);

	@GET("api/Promotions/GetList")
	Observable<BaseResponse<List<RechargeType>>> getRechargeType(@Query("type") int type);

	@GET("api/ManPoint/GetRecommendedPurchase")
	Observable<BaseResponse<List<RecomPurchaseReward>>> getRewards(@Query("userId") long id);

	@GET("api/ManPoint/GetListByUserId")
	Observable<BaseResponse<List<StatementInfo>>> getStatements(@Query("userId") long id);

	/**
	 * TerminalInfo items carry the daily point as a string, which getDayPoint turns into 0 on bad
	 * input.
	 */
	@GET("api/RedEnvelope/GetList")
	Observable<BaseResponse<List<TerminalInfo>>> getTerminals(@Query("userId") long id);

	@GET("api/user/GetUserBuyListByMobile")
	Observable<BaseResponse<List<BuyRecord>>> getUserBuyListByMobile(@Query("mobile") String mobile);


	@GET("api/user/GetUserInviteList")
	Observable<BaseResponse<List<InviteRecord>>> getUserInviteList(@Query("userId") long userId);

	@GET("api/Partner/GetUserRecommend")
	Observable<BaseResponse<SynthesizeQueryInfo>> getUserRecommend(@Query("mobile") String mobile);


	/**
	 * Calls GetUserRewardInfo and returns RewardInfo, while getUserRewardInfo below reads the
	 * Expenditure list; pick a method by its path rather than by its name.
	 */
	@GET("api/user/GetUserRewardInfo")
	Observable<BaseResponse<RewardInfo>> getUserWithdrawInfo(@Query("userId") long userId); // 获取用户奖励信息

	@GET("api/Expenditure/GetListByUserId")
	Observable<BaseResponse<List<Reward>>> getUserRewardInfo(@Query("userId") long userId);

	@FormUrlEncoded
	@POST("api/user/OperatorRegMobile")
	Observable<BaseResponse<String>> registerPartnerByMobile(@Field("userId") long id,
	                                                         @Field("mobile") String mobile,
	                                                         @Field("code") String code);

	/**
	 * There is no FormUrlEncoded here, so the configured Retrofit converter writes the
	 * WithdrawInfo object as the body.
	 */
	@POST("api/Payment/Transfer")
	Observable<BaseResponse> withdraw(@Body WithdrawInfo info);

	/**
	 * Takes an int Id rather than the long userId used elsewhere in this interface.
	 */
	@FormUrlEncoded
	@POST("api/Operator/UpdateChannelRemark")
	Observable<BaseResponse> updateChannelRemarks(@Field("Id") int id,
	                                              @Field("ChannelRemark") String remark);
}
