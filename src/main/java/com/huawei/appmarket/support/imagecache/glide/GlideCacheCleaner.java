package com.huawei.appmarket.support.imagecache.glide;

import com.bumptech.glide.Glide;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Frees the images Glide holds in memory when the home screen closes.
 */
public final class GlideCacheCleaner {
    private static final GlideCacheCleaner INSTANCE = new GlideCacheCleaner();

    private GlideCacheCleaner() {
    }

    public static GlideCacheCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * Must run on the main thread, as Glide requires for clearing its memory cache.
     */
    public void clear() {
        Glide.get(ApplicationWrapper.getInstance().getContext()).clearMemory();
    }
}
