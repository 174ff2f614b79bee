/*
 * Holds one process-wide ExoPlayer disk cache, created lazily in the given directory with
 * least-recently-used eviction.
 */
package com.huawei.appgallery.videokit.impl.player.exo;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.huawei.appgallery.videokit.api.MediaInfo;
import com.huawei.appgallery.videokit.api.VideoKitManager;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * VideoCacheHolder
 * 
 */
public final class VideoCacheHolder {

    public static final VideoCacheHolder instance = new VideoCacheHolder();

    private static Cache cache;

    static {
        Executors.newFixedThreadPool(2);
    }

    private VideoCacheHolder() {
    }

    private boolean ensureDirectory(String dir) {
        File file = new File(dir);
        return file.exists() || file.mkdirs();
    }

    private Cache createCache(String dir) {
        ensureDirectory(dir);
        // 最多的缓存大小
        long max = 0L;
        // The eviction limit is taken from the current media's duration, or stays 0 when no media
        // info is set.
        MediaInfo currentInfo = VideoKitManager.getCurrentInfo();
        if (currentInfo != null) {
            max = currentInfo.getDuration();
        }
        LeastRecentlyUsedCacheEvictor lruCache = new LeastRecentlyUsedCacheEvictor(max);
        return new SimpleCache(new File(dir), lruCache);
    }

    /**
     * The cache lives in a static field, so only the first call's dir is used; later calls return
     * that same cache whatever dir they pass.
     */
    public Cache getCache(String dir) {
        if (cache == null) {
            cache = createCache(dir);
        }
        return cache;
    }
}
