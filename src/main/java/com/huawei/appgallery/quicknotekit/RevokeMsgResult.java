package com.huawei.appgallery.quicknotekit;

/**
 * Result of a revoke request; the server time is the one the server stamped on the revocation.
 */
public class RevokeMsgResult extends TaskResult2 {
    private final String serverTime;

    public RevokeMsgResult(int code, String reason, String serverTime) {
        super(code, reason);
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime;
    }
}
