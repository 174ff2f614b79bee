/*
 * Memory-only LRU cache of Drawables keyed by string, with entry sizes counted in kilobytes so
 * they can be compared against a budget in the same unit. ImageCacheConfig decides at construction
 * whether the cache exists and how large it is. When the cache is disabled, every lookup returns
 * null and every write is a no-op. Static helpers turn keys into hashed file names.
 */
package com.huawei.sns.storage.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HashKeyUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MemoryLruCache;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.VersionInfo;

public class ImageCache {
    private ImageCacheConfig mConfig;
    private MemoryLruCache<String, Drawable> mMemCache;

    public ImageCache(ImageCacheConfig config) {
        applyConfig(config);
    }

    /**
     * Gives the byte size of a BitmapDrawable, using getByteCount when the version check passes
     * and rowBytes times height otherwise. Other drawables report their pixel count rather than
     * bytes.
     */
    public static int getDrawableSize(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (VersionInfo.isHoneycombMr1()) {
                return bitmap.getByteCount();
            }
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
        }
    }

    private static MemoryLruCache<String, Drawable> createMemCache(ImageCacheConfig imageCacheConfig) {

        return new MemoryLruCache<String, Drawable>(imageCacheConfig.memCacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // Rounds down to whole KB with a minimum of 1, so tiny drawables still use budget;
                // a 100x100 ARGB_8888 bitmap is 40000 bytes, which gives 39.
                int size = getDrawableSize(value) / 1024;
                return size == 0 ? 1 : size;
            }
        };
    }

    /**
     * memCacheSize is read only here, so the config must be fully set before the cache is
     * constructed.
     */
    private void applyConfig(ImageCacheConfig config) {
        mConfig = config;
        if (mConfig.memCacheEnabled) {
            mMemCache = createMemCache(config);
        }
    }

    /**
     * Returns null when the key is empty, and otherwise the hashed key plus .jpg.
     */
    public static String getImageFileName(String key) {
        String hashKey = hashKey(key);
        if (hashKey == null) {
            return null;
        }
        return hashKey + ".jpg";
    }

    public static String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return HashKeyUtil.toHashString(key);
    }

    public Drawable getDrawable(String data) {
        if (mMemCache == null || TextUtils.isEmpty(data)) {
            return null;
        }
        return mMemCache.get(data);
    }

    public void clearMemCache() {
        if (mMemCache != null) {
            mMemCache.evictAll();
        }
    }

    public void putDrawable(String data, Drawable drawable) {
        if (TextUtils.isEmpty(data) || drawable == null) {
            return;
        }
        if (mMemCache != null) {
            mMemCache.put(data, drawable);
        }
    }

    public void removeDrawable(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (mMemCache != null) {
            mMemCache.remove(data);
        }
    }

    public static class ImageCacheConfig {
        public boolean memCacheEnabled = true;

        /**
         * Budget in kilobytes, matching sizeOf; the default of 8192 equals 8 MB.
         */
        public int memCacheSize = 8 * 1024;

        public ImageCacheConfig(String uniqueName) {
        }

        /**
         * Accepts values from 0.05 to 0.8 inclusive and throws otherwise. With a 262144 KB limit,
         * 0.05 gives round(13107.2) = 13107 KB.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException(
                    "setMemCacheSizePercent - percent must be " + "between 0.05 and 0.8 (inclusive)");
            }
            long maxMemory = ParamManager.getInstance().getMemoryLimitKb();
            HwsnsLogger.debug("ImageCache", "setMemCacheSizePercent maxMemory = " + maxMemory);
            memCacheSize = Math.round(percent * maxMemory);
        }
    }
}
