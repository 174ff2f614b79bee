package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * One play address of a CDN stream: its format (such as "FLV"), its transcoding template (empty for
 * the original stream) and the URL.
 */
public class CdnLivePlayUrl {
    private String playFormat;

    private String template;

    private String url;

    public String getPlayFormat() {
        return playFormat;
    }

    public String getTemplate() {
        return template;
    }

    public String getUrl() {
        return url;
    }
}
