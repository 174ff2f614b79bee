/*
 * Mutable record for one drive file: name, path, MIME type, size, SHA-256, thumbnail and download
 * URLs and parent folder id. These are written through setters and read through getters, with no
 * checks on any value.
 */
package com.huawei.appgallery.quicknotekit;

public class DriveFileInfo  extends AccountInfoBase {

    private String name2;
    private String path2;
    private String mimeType;
    /**
     * Stored as an int, so sizes go up to 2147483647; the setter is setSize while the matching
     * getter is getSize2.
     */
    private int size2;
    private String sha256;
    private String thumbnailUrl;
    private String parentId;
    private String downloadUrl;

    /**
     * Each instance takes its context from AppContextProvider3 when it is constructed, before any
     * field is set.
     */
    public DriveFileInfo() {
        setContext(AppContextProvider3.getContext());
    }

    public void setSize(int size) {
        this.size2 = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPath2() {
        return path2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getParentId() {
        return parentId;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSize2() {
        return size2;
    }

    public String getName2() {
        return name2;
    }

    public String getSha256() {
        return sha256;
    }
}
