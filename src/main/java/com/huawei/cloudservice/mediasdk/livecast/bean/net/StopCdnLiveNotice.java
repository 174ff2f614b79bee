package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * Notice that CDN live streams stopped.
 */
public class StopCdnLiveNotice {
    private List<String> streamIds;

    public List<String> getStreamIds() {
        return streamIds;
    }
}
