package com.huawei.cloudservice.mediasdk.livecast.entry;

import java.util.List;

/**
 * The CDN streams of a live.
 */
public class CdnLive {
    private List<CdnLiveInfo> cdnLiveInfos;

    public List<CdnLiveInfo> getCdnLiveInfos() {
        return cdnLiveInfos;
    }
}
