/*
 * Describes one image load: the source path, an optional target width and height, and flags that
 * decide how cache keys and the on-disk path are derived. Variant requests read the source itself
 * and tag keys with "_s" or "_o" for the small or original variant. Other requests resolve a file
 * under the base path and may append a custom suffix. Requests compare equal, and hash, by source
 * alone.
 */
package com.huawei.sns.logic.chat.media.util;

import android.text.TextUtils;

import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

public class ImageRequest {
    private String source;
    private String basePath;
    private String suffix;
    private String cacheKey;

    /**
     * Default -1. MediaImageFetcher treats any pair in which neither value is 0 as a target size.
     */
    private int width = -1;
    private int height = -1;

    private boolean useVariant = false;
    private boolean thumbnail = false;
    private boolean cacheable = true;

    public ImageRequest(String source) {
        this.source = source;
    }

    public ImageRequest(String source, boolean useVariant, boolean thumbnail) {
        this.source = source;
        this.useVariant = useVariant;
        this.thumbnail = thumbnail;
    }

    public String getCachePath() {
        // Variant requests read the source path directly. Others need setBasePath called first to
        // supply the directory.
        return useVariant ? getSource()
            : getBasePath() + ImageCache.getImageFileName(getVariantName());
    }

    public String getVariantKey(boolean isSmall) {
        // Built from cacheKey, not source. For example, cacheKey "a.jpg" on a variant request
        // gives "a.jpg_s" when isSmall and "a.jpg_o" otherwise.
        String key = cacheKey;
        if (!useVariant) {
            key = (TextUtils.isEmpty(suffix)) ? key : key + "_" + suffix;
        } else if (isSmall) {
            key = key + "_s";
        } else {
            key = key + "_o";
        }
        return key;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBasePath(String basePath) {
        this.basePath = ImageDirectoryManager.getInstance().getImageFilePath(basePath);
    }

    public int getHeight() {
        return height;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getSource() {
        return source;
    }

    public String getVariantName() {
        if (!useVariant) {
            return TextUtils.isEmpty(suffix) ? source : source + "_" + suffix;
        }

        return thumbnail ? source + "_s" : source + "_o";
    }

    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public boolean equals(Object object) {
        // Only source is compared, so requests for the same path with different sizes or flags are
        // equal. A request whose source is null equals nothing.
        if (object != null && object instanceof ImageRequest) {
            String pathFile = ((ImageRequest) object).source;
            return pathFile != null
                && pathFile.equals(source);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (source != null) ? source.hashCode() : -1;
    }
}
