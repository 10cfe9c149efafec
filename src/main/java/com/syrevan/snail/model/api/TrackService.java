/*
 * Retrofit endpoints for a device's track points, sent as a prebuilt JSON body, and for alarms on
 * a device between two times.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TrackService {

	@Headers({"Content-type:application/json;charset=UTF-8"})
	@POST("api/car/GetCarTrackById")
	Observable<BaseResponse<List<TrackBean>>> getDriveData(@Body RequestBody dataBeforePostString);

	/**
	 * A GET that takes the same deviceId, beginTime and endTime as the DriverService trip calls,
	 * but returns alarms rather than trip data.
	 */
	@GET("api/car/GetSubTrackAlarm")
	Observable<BaseResponse<List<AlarmInfoBean>>> getSubTrackById(@Query("deviceId") int deviceId,
	                                                              @Query("beginTime") String beginTime,
	                                                              @Query("endTime") String endTime);
}
