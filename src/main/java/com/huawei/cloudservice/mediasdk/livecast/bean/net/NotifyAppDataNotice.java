/*
 * Read-only record of app data sent to the room: sender, payload, message id, send type and a
 * sender-ignore flag.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * App data sent to the live room.
 */
public class NotifyAppDataNotice {
    private BaseParticipant sendFrom;
    private String data;
    private String msgId;
    private int sendType;
    private boolean senderIgnore;

    public BaseParticipant getSendFrom() {
        return sendFrom;
    }

    public String getData() {
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getSendType() {
        return sendType;
    }

    /**
     * Reads as false when the field is absent.
     */
    public boolean getSenderIgnore() {
        return senderIgnore;
    }
}
