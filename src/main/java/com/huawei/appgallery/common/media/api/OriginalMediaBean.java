/*
 * Record of one media item (image or video) built on RecordBean. The id, data string, MIME type,
 * orientation, bucket name, pixel size and byte size carry @ProcessField; the date added,
 * duration, title and package name do not. Every field is private, so callers reach these values
 * only through camel-case getters and setters. Because the class is Serializable,
 * SelectedMediaInfo can write an instance whole into a Parcel.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.appgallery.datastorage.database.ProcessField;

import java.io.Serializable;

/**

 *  原始媒体文件（包括图片及视频）的相关信息，数据库字段由ProcessField标注
 *
 */

public class OriginalMediaBean extends RecordBean implements Serializable {
    /**
     * The stream version is fixed at 1L. SelectedMediaInfo sends instances through
     * writeSerializable, so the class shape must stay compatible with instances that are being
     * read back.
     */
    private static final long serialVersionUID = 1L;
    @ProcessField
    private int _id;
    @ProcessField
    private String _data;
    @ProcessField
    private String mime_type;
    @ProcessField
    private int orientation;
    @ProcessField
    private String bucket_display_name;
    private int date_added_;
    private int duration_;

    @ProcessField
    private int height;
    @ProcessField
    private int width;
    @ProcessField
    private int _size;
    /**
     * title_ and packageName are also unmarked.
     */
    private String title_;
    private String packageName;

    /**
     * Returns true for every instance, whatever the field values are.
     */
    public boolean isFiledCutUnderline() {
        return true;
    }

    public String getBucketDisplayName() {
        return bucket_display_name;
    }

    public String getData() {
        return _data;
    }

    public int getDateAdded() {
        return date_added_;
    }

    public int getDuration() {
        return duration_;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return _id;
    }

    public String getMimeType() {
        return mime_type;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSize() {
        return _size;
    }

    public String getTitle() {
        return title_;
    }

    public int getWidth() {
        return width;
    }

    public void setBucketDisplayName(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }

    public void setData(String _data) {
        this._data = _data;
    }

    public void setDateAdded(int date_added) {
        this.date_added_ = date_added;
    }

    public void setDuration(int duration) {
        this.duration_ = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public void setMimeType(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(int _size) {
        this._size = _size;
    }

    public void setTitle(String title) {
        this.title_ = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
