/*
 * Mutable holder for one video stream's statistics, tagged with an int uid and a remote flag:
 * bitrate, delay, frame rate, width, height, loss rate, video type and a name. Nothing is
 * validated; every int starts at 0 and name starts at null.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean;

/**
 * 视频状态
 */
public class VideoQuality {
    /**
     * video bitrate
     */
    private int rate;

    /**
     * sender or receiver
     */
    private boolean remote;

    /**
     * client nick name
     */
    private String name;

    /**
     * uid
     */
    private int uid;

    /**
     * Video delay
     */
    private int delay;

    /**
     * Video Frame Rate
     */
    private int frameRate;

    /**
     * video Width
     */
    private int width;

    /**
     * video Height
     */
    private int height;

    /**
     * video lossRate
     */
    private int lossRate;

    /**
     * videoStreamType
     */
    private int videoType;

    /**
     * Leaves every field at its default, which the quality dialog treats as a stream without data.
     */
    public VideoQuality() {
    }

    /**
     * Sets only uid and remote; the statistics stay 0 until their setters run.
     */
    public VideoQuality(int uid, boolean remote) {
        this.uid = uid;
        this.remote = remote;
    }

    /**
     * Delay is not among the fields the dialog checks when it decides whether a bean has data.
     */
    public int getDelay() {
        return delay;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getLossRate() {
        return lossRate;
    }

    public String getName() {
        return name;
    }

    public int getRate() {
        return rate;
    }

    public int getUid() {
        return uid;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * To the dialog, a width or height of 0 means unknown, and it then tries to fill that value
     * from the other one through its resolution table.
     */
    public int getWidth() {
        return width;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
