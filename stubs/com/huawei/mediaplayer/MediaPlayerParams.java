// Stand-in for the Huawei RTC CDN media player SDK's play parameters (not served): the stream URL and the render mode.
package com.huawei.mediaplayer;

public class MediaPlayerParams {
    private final String url;

    private int renderMode;

    public MediaPlayerParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
