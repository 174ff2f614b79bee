/*
 * Records one message's outcome: the constructor sets its id, status code, error text and chat
 * type.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

public class ImMsgReport {
    /**
     * The constructor does not set this field, so it reads 0 until a caller assigns it directly.
     */
    public long spendTime;

    public int msgStatus = 1;

    public String msgId;

    public String errorMsg;

    private int chatType;

    public ImMsgReport(String msgId, int msgStatus, String errorMsg, int chatType) {
        this.msgId = msgId;
        this.msgStatus = msgStatus;
        this.errorMsg = errorMsg;
        this.chatType = chatType;
    }
}
