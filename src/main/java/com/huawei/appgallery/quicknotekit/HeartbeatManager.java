package com.huawei.appgallery.quicknotekit;

/**
 * The heartbeat the server asks for: the ping interval of the web socket in seconds (in the
 * foreground and in the background) and how many failed attempts a connection makes before it
 * gives up. Until the server's config arrives, 90 s, 30 s and 3 apply.
 */
public final class HeartbeatManager {
    private static final HeartbeatManager INSTANCE = new HeartbeatManager();

    private volatile int intervalSeconds = 90;

    private volatile int backgroundIntervalSeconds = 30;

    private volatile int failedTries = 3;

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    public void updateHeartbeat(int intervalSeconds, int backgroundIntervalSeconds, int failedTries) {
        this.intervalSeconds = intervalSeconds;
        this.backgroundIntervalSeconds = backgroundIntervalSeconds;
        this.failedTries = failedTries;
    }

    public long getPingIntervalMillis() {
        return intervalSeconds * 1000L;
    }

    public int getFailedTries() {
        return failedTries;
    }
}
