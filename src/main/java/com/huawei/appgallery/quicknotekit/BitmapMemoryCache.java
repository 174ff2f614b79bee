package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory by key; once their bytes pass the limit, the least recently used ones
 * are dropped.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public BitmapMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * Drops every cached bitmap.
     */
    public void clear() {
        evictAll();
    }
}
