/*
 * Holds one set of video encoding options: codec profile, frame rate, bitrate, SEI extra text, an
 * output canvas and a list of layouts. Each accessor reads or writes one field with no checks, so
 * the numbers start at 0 and the strings, canvas and layout list start as null.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

public class VideoOption {
    // 编码Profile
    private String codecProfile = null;
    // 帧率
    private int frameRate = 0;
    // 码率
    private int bitrate = 0;
    // Sei字段
    private String seiExtraInfo = null;
    /**
     * Null until setCanvas is called.
     */
    private Canvas canvas;
    /**
     * The setter keeps the caller's list reference as given and getLayout returns that same list,
     * so changes made through either one show through the other.
     */
    private List<Layout> layout;

    public int getBitrate() {
        return this.bitrate;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    public String getCodecProfile() {
        return this.codecProfile;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public List<Layout> getLayout() {
        return this.layout;
    }

    public String getSeiExtraInfo() {
        return this.seiExtraInfo;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void setCodecProfile(String codecProfile) {
        this.codecProfile = codecProfile;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setLayout(List<Layout> layout) {
        this.layout = layout;
    }

    public void setSeiExtraInfo(String seiExtraInfo) {
        this.seiExtraInfo = seiExtraInfo;
    }
}
