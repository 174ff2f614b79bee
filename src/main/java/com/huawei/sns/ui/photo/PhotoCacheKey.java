/*
 * Identifies one bitmap request by MediaStore photo id and by whether the thumbnail or the
 * original is wanted. buildCacheKey turns that pair into the image-cache key, and equals lets
 * PhotoWorker tell whether a view is already loading the same image. The selected flag only tells
 * the worker to adjust the scale type.
 */
package com.huawei.sns.ui.photo;

public class PhotoCacheKey {

    private int photoId;

    private boolean thumbnail;

    private boolean selected = false;

    public PhotoCacheKey(int photoId, boolean thumbnail) {
        this.photoId = photoId;
        this.thumbnail = thumbnail;
    }

    /**
     * Example: photoId 42 with thumbnail true gives "gallery_thumnail_42"; with false it gives
     * "gallery_original_42".
     */
    public String buildCacheKey() {
        String cacheKey;
        if (thumbnail) {
            cacheKey = new StringBuilder().append("gallery_thumnail_").append(photoId).toString();
        } else {
            cacheKey = new StringBuilder().append("gallery_original_").append(photoId).toString();
        }
        return cacheKey;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPhotoId() {
        return photoId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    /**
     * photoId and the thumbnail flag are compared; the selected flag is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        boolean bool = false;
        if (obj != null) {
            if (obj instanceof PhotoCacheKey) {
                bool = ((PhotoCacheKey) obj).photoId == photoId
                        && ((PhotoCacheKey) obj).thumbnail == thumbnail;
            }
        }
        return bool;
    }

    @Override
    public int hashCode() {
        // Matches equals because selected is left out; photoId 42 as a thumbnail hashes to 43.
        int result = thumbnail ? 1 : 0;
        result += photoId;
        return result;
    }
}
