package com.huawei.cloudservice.mediasdk.livecast.entry;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLivePush;

/**
 * One CDN stream of a live ("1000" is the main stream): how it is pushed and played, and whether
 * the client configures the push itself.
 */
public class CdnLiveInfo {
    private String streamId;

    private boolean clientConfigPush;

    private CdnLivePlay cdnLivePlay;

    private CdnLivePush cdnLivePush;

    public String getStreamId() {
        return streamId;
    }

    public boolean isClientConfigPush() {
        return clientConfigPush;
    }

    public CdnLivePlay getCdnLivePlay() {
        return cdnLivePlay;
    }

    public CdnLivePush getCdnLivePush() {
        return cdnLivePush;
    }
}
