/*
 * ImageRequest subtype whose class alone makes ImageFetcher name the cache file with
 * ImageCache.getImageFileName instead of hashKey.
 */
package com.huawei.sns.storage.cache;

public class ImageCacheKey extends ImageRequest {
    public ImageCacheKey(String url, String filepath) {
        super(url, filepath);
    }

    public String getImageUrl() {
        return url;
    }
}
