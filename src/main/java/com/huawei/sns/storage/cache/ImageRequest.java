/*
 * Describes one image to load: its URL, the folder its disk file lives in, the file suffix and the
 * requested size. Equality needs both the URL and the cache folder to match, while the hash uses
 * the URL alone, so equal requests always hash alike.
 */
package com.huawei.sns.storage.cache;

public class ImageRequest {
    protected String url;

    protected String cacheDir;

    protected String suffix;

    /**
     * Stays -1 until setWidth or setHeight is called.
     */
    protected int width = -1;

    protected int height = -1;

    /**
     * Leaves suffix null.
     */
    public ImageRequest(String tmpUrl, String tmpDir) {
        url = tmpUrl;
        cacheDir = tmpDir;
    }

    public ImageRequest(String tmpUrl, String tmpDir, String suffix) {
        url = tmpUrl;
        cacheDir = tmpDir;
        this.suffix = suffix;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        // A request whose url or cacheDir is null is never equal to anything, including itself.
        if (obj == null || !(obj instanceof ImageRequest)) {
            return false;
        }
        ImageRequest imgInfo = (ImageRequest) obj;
        if (imgInfo.url != null && imgInfo.url.equals(this.url) && imgInfo.cacheDir != null && imgInfo.cacheDir.equals(
            this.cacheDir)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : -1;
    }
}
