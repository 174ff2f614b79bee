/*
 * Media settings for a session: whether audio and video streams are subscribed automatically, and
 * which media type is used. The no-argument constructor starts both flags true with video as the
 * media type, and setters change each value independently.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

/**
 * 音视频媒体参数配置类
 */
public class HRTCMediaOptions {

    private boolean autoSubscribeAudio;
    private boolean autoSubscribeVideo;
    private HRTCEnums.HRTCMediaType mediaType;

    /**
     * Both flags default to true, unlike HRTCJoinParam, whose auto-subscribe flags start false.
     * mediaType defaults to HRTC_MEDIA_TYPE_VIDEO.
     */
    public HRTCMediaOptions() {
        autoSubscribeAudio = true;
        autoSubscribeVideo = true;
        mediaType = HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO;
    }

    public HRTCEnums.HRTCMediaType getMediaType() {
        return mediaType;
    }

    public boolean isAutoSubscribeAudio() {
        return autoSubscribeAudio;
    }

    public boolean isAutoSubscribeVideo() {
        return autoSubscribeVideo;
    }

    public void setAutoSubscribeAudio(boolean autoSubscribeAudio) {
        this.autoSubscribeAudio = autoSubscribeAudio;
    }

    public void setAutoSubscribeVideo(boolean autoSubscribeVideo) {
        this.autoSubscribeVideo = autoSubscribeVideo;
    }

    public void setMediaType(HRTCEnums.HRTCMediaType mediaType) {
        this.mediaType = mediaType;
    }
}
