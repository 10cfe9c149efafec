// Stand-in for ExoMedia 4.x's com.devbrackets.android.exomedia.ExoMedia (not served): keeps the data source
// factory provider the app registers. The stand-in VideoView plays through Android's own player, which does not
// ask for it.
package com.devbrackets.android.exomedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class ExoMedia {

    private static DataSourceFactoryProvider dataSourceFactoryProvider;

    public static void setDataSourceFactoryProvider(@Nullable DataSourceFactoryProvider provider) {
        dataSourceFactoryProvider = provider;
    }

    public interface DataSourceFactoryProvider {
        @NonNull
        DataSource.Factory provide(@NonNull String userAgent, @Nullable TransferListener listener);
    }
}
