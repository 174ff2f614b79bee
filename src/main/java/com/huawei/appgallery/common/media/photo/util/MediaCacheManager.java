package com.huawei.appgallery.common.media.photo.util;

/**
 * MediaCacheManager: the one image cache shared by the media pickers' photo loaders, built with
 * the default cache settings.
 */
public final class MediaCacheManager
{
    private static final MediaCacheManager INSTANCE = new MediaCacheManager();

    private final ImageCache cache = new ImageCache(new ImageCache.CacheConfig("media"));

    private MediaCacheManager()
    {
    }

    public static MediaCacheManager getInstance()
    {
        return INSTANCE;
    }

    public ImageCache getCache()
    {
        return cache;
    }
}
