/*
 * Builds one shared OkHttpClient and hands out Retrofit service proxies that use it. The client is
 * set up once when the single instance is created, so SnailApplication must already have run
 * onCreate for the cache folder lookup. Every getter goes through ServiceCreator.create2, which
 * builds a fresh Retrofit with the base URL read from the app_info preferences at that moment. A
 * changed server_url therefore reaches only services created after the change.
 */
package com.syrevan.snail.net.http;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.model.api.AppService;
import com.syrevan.snail.model.api.DriverService;
import com.syrevan.snail.model.api.InsuranceService;
import com.syrevan.snail.model.api.MallService;
import com.syrevan.snail.model.api.MessageCenterService;
import com.syrevan.snail.model.api.RedPacketService;
import com.syrevan.snail.model.api.TrackService;
import com.syrevan.snail.model.api.TripService;
import com.syrevan.snail.model.api.UserService;
import com.syrevan.snail.model.api.VehicleService;
import com.syrevan.snail.model.api.WeatherService;
import com.syrevan.snail.net.http.converter.StringConverterFactory;
import com.syrevan.snail.net.http.interceptor.ErrorInterceptor;
import com.syrevan.snail.net.http.interceptor.RequestInterceptor;
import com.syrevan.snail.net.http.interceptor.ResponseInterceptor;
import com.syrevan.snail.util.AppInfoUtils;

import java.io.File;
import java.net.Proxy;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 配置Retrofit相关参数，提供各接口服务
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private ServiceCreator serviceCreator = new ServiceCreator();
    private OkHttpClient okHttpClient;

    private RetrofitClient(Context context) {
        setupClient();
    }

    /**
     * 单例模式，双重检查
     *
     * @param context 提供上下文getApplicationContext
     * @return RetrofitClient实例
     */
    public static RetrofitClient getInstance(Context context) {
        // Double-checked creation: the inner null test stops a thread that waited on the lock from
        // building a second instance.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * An inner class, so create2 uses the okHttpClient field of the enclosing RetrofitClient.
     */
    public class ServiceCreator {

        /**
         * 创建Retrofit，返回一个Class类型的实例
         *
         * @param endpoint class类型参数
         * @return T类型实例对象
         */
        public <T> T create2(Class<T> endpoint) {
            if (endpoint == null) {
                throw new RuntimeException("api Service is null!");
            }
            // StringConverterFactory is added before Gson, so methods returning String get the raw
            // body text and every other type falls through to Gson; calls are adapted to RxJava2
            // types.
            return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(SnailApplication.getInstance().getSharedPreferences("app_info", 0).getString("server_url", "https://app.example/"))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(endpoint);
        }
    }

    /**
     * 初始化OKHttpClient参数，其中包括：拦截器、超时时间、SSL配置、缓存配置等
     */
    private void setupClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionPool(new ConnectionPool());
        // Requests go directly to the server, ignoring any system proxy.
        builder.proxy(Proxy.NO_PROXY);
        builder.addNetworkInterceptor(new RequestInterceptor());
        // CLEARTEXT is in the list so plain http base URLs still connect alongside TLS.
        List<ConnectionSpec> list = Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(list);
        try {
            final TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates;
            // if any step here throws, the exception is printed and the builder keeps OkHttp's own
            // defaults.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new X509TrustManager[]{trustManager}, null);
            // 使用系统默认的证书校验
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(new TrustAllHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
        File cacheDirectory = new File(AppInfoUtils.getAppDir(SnailApplication.getInstance()), "http");
        // Responses are cached on disk up to 64 * 1024 * 1024 = 67,108,864 bytes in the http
        // folder under the app directory.
        Cache cache = new Cache(cacheDirectory, 64 * 1024 * 1024);
        // ResponseInterceptor runs as an application interceptor, once per call;
        // RequestInterceptor and ErrorInterceptor are network interceptors, run in that order for
        // each network request and not for responses served from the cache.
        builder.cache(cache)
            .addInterceptor(new ResponseInterceptor())
            .addNetworkInterceptor(new ErrorInterceptor());
        okHttpClient = builder.build();
    }

    /**
     * Each getter returns a new proxy on every call, built from a new Retrofit instance.
     */
    public AppService getAppService() {
        return serviceCreator.create2(AppService.class);
    }

    public InsuranceService getInsuranceService() {
        return serviceCreator.create2(InsuranceService.class);
    }

    public MessageCenterService getMessageCenterService() {
        return serviceCreator.create2(MessageCenterService.class);
    }

    public RedPacketService getRedPacketService() {
        return serviceCreator.create2(RedPacketService.class);
    }

    public TripService getTripService() {
        return serviceCreator.create2(TripService.class);
    }

    public UserService getUserService() {
        return serviceCreator.create2(UserService.class);
    }

    public VehicleService getVehicleService() {
        return serviceCreator.create2(VehicleService.class);
    }

    public WeatherService getWeatherService() {
        return serviceCreator.create2(WeatherService.class);
    }

    public DriverService getDriverService() {
        return serviceCreator.create2(DriverService.class);
    }

    public MallService getMallService() {
        return serviceCreator.create2(MallService.class);
    }

    public TrackService getTrackService() {
        return serviceCreator.create2(TrackService.class);
    }
}
