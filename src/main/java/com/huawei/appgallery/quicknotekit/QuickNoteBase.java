package com.huawei.appgallery.quicknotekit;

/**
 * A plain reply of the server: AccountInfoBase's fields and the server time it was sent at.
 */
public class QuickNoteBase extends AccountInfoBase {
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
