package com.huawei.appgallery.quicknotekit;

/**
 * Result of a revoke request; the server time is the one the server stamped on the revocation.
 */
public class RevokeMsgResult extends TaskResult2 {
    private final String serverTime;

    /**
     * The server's result code arrives as a long; task codes are ints, and every code fits one.
     */
    public RevokeMsgResult(long code, String reason, String serverTime) {
        super((int) code, reason);
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime;
    }
}
