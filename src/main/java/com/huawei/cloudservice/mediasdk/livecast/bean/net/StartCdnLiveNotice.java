package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;

/**
 * Notice that a CDN live started, or was scheduled.
 */
public class StartCdnLiveNotice {
    private CdnLive cdnLive;
    private boolean isSchedule;

    public CdnLive getCdnLive() {
        return cdnLive;
    }

    public boolean isSchedule() {
        return isSchedule;
    }
}
