/*
 * Retrofit endpoints for the message centre: alarm and notice summaries, their paged detail lists,
 * and trip report notices. Every call sends the user id and the role id; detail and trip calls add
 * a pageNo, and notice details also add a type.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageCenterService {

	/**
	 * The two-argument overload returns one AlarmBean summary; adding a page switches to the
	 * detail path and a list of AlarmInfoBean.
	 */
	@GET("api/user/GetUserAlarmNoticeList")
	Observable<BaseResponse<AlarmBean>> getAlarmMessage(@Query("id") long id, @Query("roleId") int roleId);

	@GET("api/user/GetAlarmNoticeDetailList")
	Observable<BaseResponse<List<AlarmInfoBean>>> getAlarmMessage(@Query("id") long id,
	                                                              @Query("roleId") int roleId,
	                                                              @Query("pageNo") int page);

	@GET("api/user/GetUserNoticeList")
	Observable<BaseResponse<List<NoticeBean>>> getNoticeMessage(@Query("id") long id,
	                                                            @Query("roleId") int roleId);

	/**
	 * Adds type and pageNo to the summary parameters and returns NoticeInfoBean items rather than
	 * NoticeBean.
	 */
	@GET("api/user/GetUserNoticeDetailList")
	Observable<BaseResponse<List<NoticeInfoBean>>> getNoticeMessage(@Query("id") long id,
	                                                                @Query("roleId") int roleId,
	                                                                @Query("type") int type,
	                                                                @Query("pageNo") int page);

	/**
	 * Trip reports come from a car API path but are paged the same way as the detail lists.
	 */
	@GET("api/car/GetCarSubTrackNoticeList")
	Observable<BaseResponse<List<JourneyBean>>> getTripReport(@Query("id") long id,
	                                                          @Query("roleId") int roleId,
	                                                          @Query("pageNo") int page);
}
