package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the live rooms this process has joined and reports each join, with the time since the
 * previous one, to the live cast BI report.
 */
public final class LiveRoomMonitor {
    private static final String TAG = "LiveRoomMonitor";

    private static final LiveRoomMonitor INSTANCE = new LiveRoomMonitor();

    private final AtomicInteger joinCount = new AtomicInteger();

    private volatile long lastJoinTime;

    private LiveRoomMonitor() {
    }

    public static LiveRoomMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The first join reports a gap of 0.
     */
    public void onLiveRoomJoined() {
        long now = System.currentTimeMillis();
        long sincePrevious = lastJoinTime == 0 ? 0 : now - lastJoinTime;
        lastJoinTime = now;
        int count = joinCount.incrementAndGet();
        Logger.i(TAG, "live room joined, count:" + count + " sincePrevious:" + sincePrevious);
        LiveCastBiReport.getInstance().reportOtherEvent("liveRoomJoined", 0,
                "count:" + count + " sincePrevious:" + sincePrevious);
    }
}
