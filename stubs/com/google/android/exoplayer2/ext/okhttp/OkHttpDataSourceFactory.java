// Stand-in for ExoPlayer's okhttp extension com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
// (not served): hands on to the served ExoPlayer HTTP source (DefaultHttpDataSource) with the user agent, the
// transfer listener and, when the call factory is an OkHttpClient, its connect and read timeouts.
package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final DefaultHttpDataSource.Factory httpFactory;

    public OkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent,
                                   @Nullable TransferListener listener) {
        // Only the client's timeouts carry over: requests run on ExoPlayer's HttpURLConnection
        // source, not through the OkHttp calls the extension makes.
        httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(listener);
        if (callFactory instanceof OkHttpClient) {
            OkHttpClient client = (OkHttpClient) callFactory;
            httpFactory.setConnectTimeoutMs(client.connectTimeoutMillis())
                    .setReadTimeoutMs(client.readTimeoutMillis());
        }
    }

    @Override
    public DataSource createDataSource() {
        return httpFactory.createDataSource();
    }
}
