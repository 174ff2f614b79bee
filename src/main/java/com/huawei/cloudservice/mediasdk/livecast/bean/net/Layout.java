package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * One picture of a mixed CDN stream: a user's RTC stream (with a placeholder image while it has no
 * video and a text label) or a fixed image such as a watermark, and its region on the canvas.
 */
public class Layout {
    private Region region;

    private int rtcStreamUid;

    private String placeholderImageUrl;

    private String imageUrl;

    private String content;

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public int getRtcStreamUid() {
        return rtcStreamUid;
    }

    public void setRtcStreamUid(int rtcStreamUid) {
        this.rtcStreamUid = rtcStreamUid;
    }

    public String getPlaceholderImageUrl() {
        return placeholderImageUrl;
    }

    public void setPlaceholderImageUrl(String placeholderImageUrl) {
        this.placeholderImageUrl = placeholderImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
