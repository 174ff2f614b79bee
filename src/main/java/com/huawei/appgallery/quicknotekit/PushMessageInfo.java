package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;
import com.huawei.hms.imsnssdk.api.message.base.Type;

public class PushMessageInfo extends AccountInfoBase {
    private String body;
    private String extra2;
    private String id;
    private long timestamp;
    private String title;
    private Type type3;
    private String url3;
    private String thumbUrl;

    public PushMessageInfo() {
    }

    /**
     * Field names don't match their sources. id holds the receiver uid, title holds extra, url3
     * holds the message id, extra2 holds the file URL, and the sender uid (the peer's id) is the
     * to. The packet id is always a fresh message id.
     */
    public PushMessageInfo(MessageSendInfo messageSendInfo) {
        setName(AppContextProvider3.generateMessageId());
        this.id = messageSendInfo.getReceiverUid();
        this.timestamp = messageSendInfo.getCreateTime();
        this.type3 = messageSendInfo.getMessageType();
        this.body = messageSendInfo.getContent();
        this.title = messageSendInfo.getExtra();
        this.url3 = messageSendInfo.getMsgId();
        this.extra2 = messageSendInfo.getFileUrl();
        setSenderUid(messageSendInfo.getSenderUid());
        setThumbUrl(messageSendInfo.getThumbUrl());
    }

    public String getBody() {
        return this.body;
    }

    public String getUrl3() {
        return this.url3;
    }

    public String getId() {
        return this.id;
    }

    public Type getMessageType() {
        return this.type3;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public String getSenderUid() {
        return getTo();
    }

    public void setSenderUid(String senderUid) {
        setTo(senderUid);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
