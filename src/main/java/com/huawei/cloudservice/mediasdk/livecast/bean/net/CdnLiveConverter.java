/*
 * Settings for one CDN stream: its id, whether to stop it, and its transcode options.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

public class CdnLiveConverter {
    private String streamId = null;

    /**
     * A Boolean wrapper that starts as false. The setter can store null; isStopStream then returns
     * null, and unboxing that in a condition throws NullPointerException.
     */
    private Boolean stopStream = false;

    private StreamTranscodeOption transcodeOptions;

    public String getStreamId() {
        return streamId;
    }

    /**
     * Serializers that read fields directly use the key transcodeOptions, not the accessor name.
     */
    public StreamTranscodeOption getStreamTranscodeOptions() {
        return transcodeOptions;
    }

    public Boolean isStopStream() {
        return stopStream;
    }

    public void setStopStream(Boolean stopStream) {
        this.stopStream = stopStream;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamTranscodeOptions(StreamTranscodeOption transcodeOptions) {
        this.transcodeOptions = transcodeOptions;
    }
}
