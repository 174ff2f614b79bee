/*
 * Keeps drawables in an in-memory cache keyed by non-empty strings. The constructor hands a
 * CacheConfig to applyConfig, which builds the MemoryCache only when memCacheEnabled is set.
 * Without it, memCache stays null, getDrawable returns null and putDrawable does nothing. Each
 * entry is weighed by the static sizeOf and then reduced to whole kilobytes, and that weight is
 * charged against the budget in memCacheSize.
 */
package com.huawei.appgallery.common.media.photo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.common.media.photo.task.PhotoSizeConfig;
import com.huawei.appgallery.quicknotekit.SdkVersionUtil;
import com.huawei.appgallery.quicknotekit.MemoryCache;

/**
 * ImageCache
 */
public class ImageCache
{
    private CacheConfig config;

    private MemoryCache<String, Drawable> memCache;

    public ImageCache(CacheConfig config)
    {
        applyConfig(config);
    }

    /**
     * Bitmap drawables are measured in bytes, using getByteCount where the platform supports it
     * and otherwise row bytes times height. A 100x50 ARGB_8888 bitmap gives 400 * 50 = 20,000. Any
     * other drawable gives intrinsic width times height, a pixel count rather than a byte count.
     */
    public static int sizeOf(Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
        {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (SdkVersionUtil.isByteCountSupported())
            {
                return bitmap.getByteCount();
            }

            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        return drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
    }

    private static MemoryCache<String, Drawable> createMemCache(CacheConfig cacheParams)
    {
        return new MemoryCache<String, Drawable>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, Drawable drawable)
            {
                final int byteSize = ImageCache.sizeOf(drawable);
                // Weight is floored to kilobytes, so a 20,000-byte bitmap weighs 19. Anything
                // under 1024 bytes is counted as 1, so no entry is weightless.
                final int cacheSize = byteSize / 1024;
                return cacheSize == 0 ? 1 : cacheSize;
            }
        };
    }

    private void applyConfig(CacheConfig cacheParams)
    {
        config = cacheParams;

        // When disabled, memCache is left null, and both accessors check for that before touching
        // it.
        if (config.memCacheEnabled)
        {
            memCache = createMemCache(cacheParams);
        }
    }

    public Drawable getDrawable(String key)
    {
        if (memCache == null || TextUtils.isEmpty(key))
        {
            return null;
        }

        return memCache.get(key);
    }

    public void putDrawable(String key, Drawable value)
    {
        if (TextUtils.isEmpty(key) || value == null || memCache == null)
        {
            return;
        }

        memCache.put(key, value);
    }

    public static class CacheConfig
    {
        public boolean memCacheEnabled = true;

        /**
         * Default budget of 8192, in the same units that the overridden sizeOf returns to the
         * cache.
         */
        public int memCacheSize = 8 * 1024;

        public CacheConfig(String dir)
        {
        }

        public void setMemCacheSizePercent(float percent)
        {
            // Only 0.05 to 0.8 inclusive is accepted. For example, 0.25 of 64,000,000 cache bytes
            // gives memCacheSize = round(16,000,000.0) = 16,000,000.
            if (percent < 0.05f || percent > 0.8f)
            {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.05 and 0.8 (inclusive)");
            }
            long maxMemory = PhotoSizeConfig.getInstance().getCacheBytes();
            Log.d("ImageCache", "setMemCacheSizePercent maxMemory = " + maxMemory);
            memCacheSize = Math.round(percent * maxMemory);
        }
    }
}
