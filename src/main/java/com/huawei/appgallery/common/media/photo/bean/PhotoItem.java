package com.huawei.appgallery.common.media.photo.bean;

/**
 * 图片
 */
public class PhotoItem {
    /**
     * 图片id 唯一
     */
    private int photoId;

    private boolean checked = false;

    //是否显示缩略图
    private boolean thumbnail;

    public PhotoItem(int photoId, boolean thumbnail) {
        super();
        this.photoId = photoId;
        this.thumbnail = thumbnail;
    }

    /**
     * The key depends on the thumbnail flag, so a thumbnail and the full-size bitmap of one photo
     * get separate cache entries. For example, id 42 gives "gallery_thumnail_42" and
     * "gallery_original_42".
     */
    public String getCacheKey() {
        if (thumbnail) {
            return "gallery_thumnail_" + photoId;
        } else {
            return "gallery_original_" + photoId;
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * @return photo id
     */
    public int getPhotoId() {
        return photoId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PhotoItem)) {
            return false;
        }
        // Equality looks at photoId and the thumbnail flag, so a thumbnail item and a full-size
        // item of the same photo compare unequal.
        return ((PhotoItem) o).photoId == this.photoId && ((PhotoItem) o).thumbnail == this.thumbnail;
    }

    @Override
    public int hashCode() {
        int hash = thumbnail ? 1 : 0;
        hash = photoId + hash;
        return hash;
    }
}
