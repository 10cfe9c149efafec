/*
 * Retrofit endpoints for a device's driving trips: data for each trip, statistics over the same
 * filter, a JSON update of a trip, and a PDF download of one trip.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DriverService {

	/**
	 * Because GET holds an absolute URL, Retrofit ignores the configured base URL for this call;
	 * the trip id is sent as subTrackId.
	 */
	@GET("http://pdf.example/api/PDF/DownloadPdf")
	Call<ResponseBody> downloadTrack(@Query("subTrackId") String trackId);

	/**
	 * A POST with every argument in the query string and no body. getDrivingStatistics takes the
	 * same five parameters, so both calls can be fed from one filter.
	 */
	@POST("api/car/GetCarSubTrack")
	Observable<BaseResponse<ArrayList<DrivingData>>> getDriving(@Query("deviceId") int deviceId,
	                                                            @Query("beginTime") String beginTime,
	                                                            @Query("endTime") String endTime,
	                                                            @Query("userId") String userId,
	                                                            @Query("orgId") String orgId);

	@POST("api/car/GetStatisticsSubTrack")
	Observable<BaseResponse<DrivingStatistics>> getDrivingStatistics(@Query("deviceId") int deviceId,
	                                                                 @Query("beginTime") String beginTime,
	                                                                 @Query("endTime") String endTime,
	                                                                 @Query("userId") String userId,
	                                                                 @Query("orgId") String orgId);

	/**
	 * The caller builds the JSON RequestBody; the fixed header only declares its content type.
	 */
	@Headers({"Content-type:application/json;charset=UTF-8"})
	@POST("api/car/UpdateCarSubTrack")
	Observable<BaseResponse<String>> updateCarSubTrack(@Body RequestBody requestBody);
}
