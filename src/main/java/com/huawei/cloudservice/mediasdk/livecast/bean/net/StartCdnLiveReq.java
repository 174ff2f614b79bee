package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * Starts pushing the given streams to the CDN.
 */
public class StartCdnLiveReq {
    private List<String> streamIds;

    public List<String> getStreamIds() {
        return streamIds;
    }

    public void setStreamIds(List<String> streamIds) {
        this.streamIds = streamIds;
    }
}
