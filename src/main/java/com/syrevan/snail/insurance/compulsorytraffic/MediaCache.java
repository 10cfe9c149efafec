/*
 * Keeps one lazily created ExoPlayer SimpleCache in a "media" folder under the app directory. It
 * evicts least recently used content once the cache passes 512 * 1024 * 1024 = 536,870,912 bytes.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.util.AppInfoUtils;

import java.io.File;

public class MediaCache {
    private static SimpleCache cache;

    public static SimpleCache getCache() {
        if (null == cache) {
            File cacheDir = new File(AppInfoUtils.getAppDir(SnailApplication.getInstance()), "media");
            cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024));
        }
        return cache;
    }
}
