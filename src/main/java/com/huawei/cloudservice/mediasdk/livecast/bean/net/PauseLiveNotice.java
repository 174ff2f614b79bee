package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that the live was paused (1) or resumed (0).
 */
public class PauseLiveNotice {
    private int pause;

    public int getPause() {
        return pause;
    }
}
