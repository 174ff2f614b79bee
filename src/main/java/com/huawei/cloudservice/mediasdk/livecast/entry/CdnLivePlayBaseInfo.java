package com.huawei.cloudservice.mediasdk.livecast.entry;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLivePlayUrl;

import java.util.List;

/**
 * Where a CDN stream plays: the CDN provider, its state (0 while playable) and the play URLs.
 */
public class CdnLivePlayBaseInfo {
    private int provider = -1;

    private int cdnState;

    private List<CdnLivePlayUrl> playUrls;

    public int getProvider() {
        return provider;
    }

    public int getCdnState() {
        return cdnState;
    }

    public List<CdnLivePlayUrl> getPlayUrls() {
        return playUrls;
    }
}
