/*
 * Supplies ExoMedia with data sources that fetch video over OkHttp and pass it through a
 * CacheDataSourceFactory backed by MediaCache's cache.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionSpec;

public class VideoDataSourceFactory implements ExoMedia.DataSourceFactoryProvider {

    @Override
    public DataSource.Factory provide(String userAgent, TransferListener listener) {

        // Connecting times out after 10 s, and reading and writing after 60 s; the connection
        // specs allow modern TLS, compatible TLS and plain HTTP.
        OkHttpClient.Builder builder = (new OkHttpClient.Builder())
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));

        // A new OkHttpClient is built on every provide call; userAgent and listener are passed to
        // the OkHttp factory.
        return new CacheDataSourceFactory(MediaCache.getCache(), new OkHttpDataSourceFactory(builder.build(), userAgent, listener));
    }
}
