// Stand-in for the Huawei RTC CDN media player SDK's freeze statistics (not served): the delays the player reports with a decoder freeze.
package com.huawei.mediaplayer;

public class HwMediaPlayerFreeze {
    private final long currentDelayTime;

    private final long totalDelayTimes;

    private final long totalDelayCount;

    public HwMediaPlayerFreeze(long currentDelayTime, long totalDelayTimes, long totalDelayCount) {
        this.currentDelayTime = currentDelayTime;
        this.totalDelayTimes = totalDelayTimes;
        this.totalDelayCount = totalDelayCount;
    }

    public long getCurrentDelayTime() {
        return currentDelayTime;
    }

    public long getTotalDelayTimes() {
        return totalDelayTimes;
    }

    public long getTotalDelayCount() {
        return totalDelayCount;
    }
}
