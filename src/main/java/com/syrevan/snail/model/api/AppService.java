/*
 * Retrofit endpoints for launch screen info, notices and raw file downloads. Every call except the
 * download returns an Observable of BaseResponse.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.LaunchInfo;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppService {

	/**
	 * Streaming leaves the body unbuffered, and Url takes a full address per call. The caller
	 * executes the Call and must close the ResponseBody.
	 */
	@Streaming
	@GET
	Call<ResponseBody> downloadFile(@Url String url);

	@GET("api/SplashScreen/GetInfo")
	Observable<BaseResponse<LaunchInfo>> getLaunch();

	@GET("api/SysNotice/GetAllList")
	Observable<BaseResponse<List<NoticeInfo>>> getNoticeHistories();

	@GET("api/SysNotice/GetList")
	Observable<BaseResponse<List<NoticeInfo>>> getNoticeList();
}
