package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Transcoding of a CDN stream: the audio and the video options, each left null when not set.
 */
public class StreamTranscodeOption {
    private AudioOption audioOptions = null;

    private VideoOption videoOptions = null;

    public AudioOption getAudioOptions() {
        return audioOptions;
    }

    public VideoOption getVideoOptions() {
        return videoOptions;
    }

    public void setAudioOptions(AudioOption audioOptions) {
        this.audioOptions = audioOptions;
    }

    public void setVideoOptions(VideoOption videoOptions) {
        this.videoOptions = videoOptions;
    }
}
