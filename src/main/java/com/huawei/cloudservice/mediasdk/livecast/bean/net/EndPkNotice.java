/*
 * Read-only holder of the ended PK's id and the reason code it ended with.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a PK ended.
 */
public class EndPkNotice {
    private String pkId;
    private int endPKReason;

    public String getPkId() {
        return pkId;
    }

    public int getEndPKReason() {
        return endPKReason;
    }
}
