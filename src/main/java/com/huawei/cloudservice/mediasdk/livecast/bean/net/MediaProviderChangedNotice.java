package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that the media provider changed.
 */
public class MediaProviderChangedNotice {
    private int mediaProvider;

    public int getMediaProvider() {
        return mediaProvider;
    }
}
