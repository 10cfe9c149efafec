/*
 * Declares three weather lookups against different external services. Each uses an absolute URL
 * that overrides the Retrofit base URL, and all three decode into the same WeatherResponse type.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.WeatherResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @file WeatherService.java
 * @brief 天气网络请求
 */

public interface WeatherService {

    /**
     * Longitude and latitude go out as query parameters in their double toString form, alongside
     * format, dtype and key.
     */
    @GET("http://v.juhe.cn/weather/geo")
    Observable<WeatherResponse> getWeatherByLocation(@Query("lon") double longitude,
                                            @Query("lat") double latitude,
                                            @Query("format") int format,
                                            @Query("dtype") String dtype,
                                            @Query("key") String key);

    /**
     * Interface fields are implicitly public static final, and this constant fills getWeather's
     * token path segment.
     */
    String TOKEN = "YOUR_CAIYUN_TOKEN";

    /**
     * Fills the type path segment of getWeather.
     */
    String TYPE = "realtime.json";

    /**
     * Each brace segment is replaced by its argument and URL-encoded. For example, token t,
     * longitude 116.4, latitude 39.9 and TYPE yield t/116.4,39.9/realtime.json after the version
     * segment, with longitude first.
     */
    @GET("https://api.caiyunapp.com/v2/{token}/{lon},{lat}/{type}")
    Observable<WeatherResponse> getWeather(@Path("token") String token,
                                  @Path("lon") double longitude,
                                  @Path("lat") double latitude,
                                  @Path("type") String type);

    /**
     * Queries by city name instead of coordinates, sending all four values as query parameters.
     */
    @GET("https://restapi.amap.com/v3/weather/weatherInfo")
    Observable<WeatherResponse> getWeatherInfo(@Query("city") String cityName,
                                      @Query("extensions") String type,
                                      @Query("output") String output,
                                      @Query("key") String key);
}
