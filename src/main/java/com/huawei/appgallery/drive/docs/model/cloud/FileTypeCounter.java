/*
 * Holds six per-category file counts (images, videos, documents, archives, APKs and others) that
 * callers fill through setters. There are no increment methods, so a count changes only when a new
 * total is set.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

public class FileTypeCounter {
    private int images;
    private int videos;
    private int documents;
    private int archives;
    private int apks;
    private int others;

    /**
     * Zeroes every category, so one instance can be reused for a fresh count; any counts set
     * before are lost.
     */
    public void reset(){
        this.images = 0;
        this.videos = 0;
        this.documents = 0;
        this.archives = 0;
        this.apks = 0;
        this.others = 0;
    }

    public void setOthers(int others) {
        this.others = others;
    }

    public int getOthers() {
        return others;
    }

    public void setArchives(int archives) {
        this.archives = archives;
    }

    public int getArchives() {
        return archives;
    }
    public void setDocuments(int documents) {
        this.documents = documents;
    }

    public int getDocuments() {
        return documents;
    }

    public void setVideos(int videos) {
        this.videos = videos;
    }

    public int getVideos() {
        return videos;
    }

    public void setApks(int apks) {
        this.apks = apks;
    }

    public int getApks() {
        return apks;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public int getImages() {
        return images;
    }

}
